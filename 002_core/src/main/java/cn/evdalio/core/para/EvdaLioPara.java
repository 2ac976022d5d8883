/*
 * Request parameters held as a fastjson JSONObject, filled either by parsing a raw JSON text or
 * from a servlet-style parameter map. getRawData gives back JSON text, serializing the current
 * entries on first call when no text was supplied. The typed getters read a key in one of two
 * ways: as a JSON array converted by fastjson, or as a delimited string split by EvdaLioArrayUtil
 * with a comma by default.
 */
package cn.evdalio.core.para;

import cn.evdalio.core.bean.EvdaLioDateRange;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jfinal.json.Json;
import com.jfinal.kit.StrKit;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * JBolt平台示定制的JFinal参数封装
 */
public class EvdaLioPara extends JSONObject {
    /**
     * Set only by the string constructor; after the map constructor it stays null until getRawData
     * fills it.
     */
    private String rawData;

    public EvdaLioPara(String rawData) {
        if (StrKit.notBlank(rawData)) {
            this.rawData = rawData;
            // Blank input skips parsing and leaves the object empty, and a null parse result adds
            // nothing.
            JSONObject datas = JSON.parseObject(rawData);
            if (datas != null) {
                this.putAll(datas);
            }
        }
    }

    public EvdaLioPara(Map<String, String[]> paraMap) {
        if (paraMap == null || paraMap.isEmpty()) {
            return;
        }
        for (Entry<String, String[]> entry : paraMap.entrySet()) {
            String[] values = entry.getValue();
            String value = null;
            if (values != null && values.length > 0) {
                value = values[0];
            }
            // Only the first value of each key is kept, and an empty string becomes null. For
            // example, ids=["5","6"] stores "5", and name=[""] stores name with a null value. A
            // null or empty array also stores null.
            put(entry.getKey(), "".equals(value) ? null : value);
        }
    }

    public String getRawData() {
        // The result is cached, so entries added after the first call are not reflected. An object
        // that is still empty returns null unless it was built from raw text.
        if (StrKit.isBlank(rawData) && !isEmpty()) {
            rawData = Json.getJson().toJson(this);
        }
        return rawData;
    }


    public EvdaLioDateRange getEvdaLioDateRange(String key, String type) {
        // The key's raw string value is handed to EvdaLioDateRange, and the caller chooses the
        // type; the overload below fixes it to "date".
        return new EvdaLioDateRange(key, getString(key), type);
    }

    public EvdaLioDateRange getEvdaLioDateRange(String key) {
        return new EvdaLioDateRange(key, getString(key), "date");
    }


    /**
     * 获取数组
     */
    public String[] getStringArray(String key) {
        // getJSONArray returns null for a missing key, and that null is passed straight through.
        // Elements are converted by fastjson.
        JSONArray jsonArray = this.getJSONArray(key);
        return jsonArray == null ? null : jsonArray.toJavaObject(String[].class);
    }

    public List<String> getStringList(String key) {
        JSONArray jsonArray = this.getJSONArray(key);
        return jsonArray == null ? null : jsonArray.toJavaList(String.class);
    }

    public List<Integer> getIntList(String key) {
        JSONArray jsonArray = this.getJSONArray(key);
        return jsonArray == null ? null : jsonArray.toJavaList(Integer.class);
    }

    public List<Long> getLongList(String key) {
        JSONArray jsonArray = this.getJSONArray(key);
        return jsonArray == null ? null : jsonArray.toJavaList(Long.class);
    }

    public List<BigDecimal> getBigDecimalList(String key) {
        JSONArray jsonArray = this.getJSONArray(key);
        return jsonArray == null ? null : jsonArray.toJavaList(BigDecimal.class);
    }

    /**
     * Integer[]
     */
    public Integer[] getIntArray(String key) {
        JSONArray jsonArray = this.getJSONArray(key);
        return jsonArray == null ? null : jsonArray.toJavaObject(Integer[].class);
    }

    public Long[] getLongArray(String key) {
        JSONArray jsonArray = this.getJSONArray(key);
        return jsonArray == null ? null : jsonArray.toJavaObject(Long[].class);
    }

    public BigDecimal[] getBigDecimalArray(String key) {
        JSONArray jsonArray = this.getJSONArray(key);
        return jsonArray == null ? null : jsonArray.toJavaObject(BigDecimal[].class);
    }


    /**
     * 获取数组参数
     *
     * @param key
     * @param split
     * @return
     */
    public String[] getStringToArray(String key, String split) {
        // The key is read as one delimited string rather than a JSON array. For example, "a,b"
        // with split "," is parsed by EvdaLioArrayUtil, which also handles blank and invalid
        // parts.
        return EvdaLioArrayUtil.fromNonBlank(this.getString(key), split);
    }

    public String[] getStringToArray(String key) {
        return getStringToArray(key, ",");
    }


    public Integer[] getStringToIntArray(String key, String split) {
        return EvdaLioArrayUtil.toInt(this.getString(key), split);
    }

    public Integer[] getStringToIntArray(String key) {
        return getStringToIntArray(key, ",");
    }


    public Long[] getStringToLongArray(String key, String split) {
        return EvdaLioArrayUtil.toLong(this.getString(key), split);
    }


    public Long[] getStringToLongArray(String key) {
        return getStringToLongArray(key, ",");
    }


    public BigDecimal[] getStringToBigDecimalArray(String key, String split) {
        return EvdaLioArrayUtil.toBigDecimal(this.getString(key), split);
    }

    public BigDecimal[] getStringToBigDecimalArray(String key) {
        return getStringToBigDecimalArray(key, ",");
    }
}
