/*
 * Builds the EvdaLioPara action argument. JSON requests wrap the raw request body and other
 * requests wrap the whole parameter map, so the parameter name is never used to pick a value.
 */
package cn.evdalio.core.para;

import com.jfinal.core.Action;
import com.jfinal.core.Controller;
import com.jfinal.core.paragetter.ParaGetter;

/**
 * Action 参数 EvdaLioPara 的获取器
 * json 请求取请求体 其余取表单参数
 */
public class EvdaLioParaGetter extends ParaGetter<EvdaLioPara> {

    public EvdaLioParaGetter(String parameterName, String defaultValue) {
        super(parameterName, defaultValue);
    }

    @Override
    public EvdaLioPara get(Action action, Controller c) {
        if (c.isJsonRequest()) {
            return new EvdaLioPara(c.getRawData());
        }
        return new EvdaLioPara(c.getParaMap());
    }

    /**
     * A null default yields null rather than an empty para.
     */
    @Override
    protected EvdaLioPara to(String v) {
        // @Para 的默认值按 json 文本处理
        return v == null ? null : new EvdaLioPara(v);
    }
}
