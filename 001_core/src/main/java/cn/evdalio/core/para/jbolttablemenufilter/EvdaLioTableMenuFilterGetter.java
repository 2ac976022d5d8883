/*
 * Resolves an EvdaLioTableMenuFilter action argument from either the JSON body or a form parameter
 * named like the method parameter. When no text is found, it falls back to the declared default.
 */
package cn.evdalio.core.para.jbolttablemenufilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jfinal.core.Action;
import com.jfinal.core.Controller;
import com.jfinal.core.paragetter.ParaGetter;

/**
 * Action 参数 EvdaLioTableMenuFilter 的获取器
 * json 请求中有与形参同名的项时取该项 否则取整个请求体 表单请求取与形参同名参数中的 json 文本
 */
public class EvdaLioTableMenuFilterGetter extends ParaGetter<EvdaLioTableMenuFilter> {

    public EvdaLioTableMenuFilterGetter(String parameterName, String defaultValue) {
        super(parameterName, defaultValue);
    }

    @Override
    public EvdaLioTableMenuFilter get(Action action, Controller c) {
        String json;
        if (c.isJsonRequest()) {
            json = c.getRawData();
            // With parameter name filter, body {"filter":{"a":1}} narrows json to {"a":1}, while
            // body {"a":1} is used whole.
            JSONObject body = JSON.parseObject(json);
            if (body != null && body.containsKey(getParameterName())) {
                json = body.getString(getParameterName());
            }
        } else {
            json = c.getPara(getParameterName());
        }
        // Only null falls back to the default; a blank form value still builds an empty filter
        // through the constructor.
        return json == null ? getDefaultValue() : new EvdaLioTableMenuFilter(json);
    }

    @Override
    protected EvdaLioTableMenuFilter to(String v) {
        return v == null ? null : new EvdaLioTableMenuFilter(v);
    }
}
