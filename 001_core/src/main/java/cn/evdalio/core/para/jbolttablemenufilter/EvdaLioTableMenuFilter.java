/*
 * A JSONObject filled with the top-level entries parsed from JSON text; blank text, or text that
 * parses to null, leaves it empty.
 */
package cn.evdalio.core.para.jbolttablemenufilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jfinal.kit.StrKit;

/**
 * 表格菜单提交的过滤条件 按提交的 json 原样保存
 */
public class EvdaLioTableMenuFilter extends JSONObject {

    /**
     * 空文本得到空的过滤条件
     */
    public EvdaLioTableMenuFilter(String json) {
        if (StrKit.notBlank(json)) {
            JSONObject datas = JSON.parseObject(json);
            if (datas != null) {
                this.putAll(datas);
            }
        }
    }
}
