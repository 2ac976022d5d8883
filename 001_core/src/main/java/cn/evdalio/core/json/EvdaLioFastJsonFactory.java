/*
 * JSON factory for JFinal that creates a new EvdaLioFastJson on each getJson call and is shared as
 * one instance through me().
 */
package cn.evdalio.core.json;

import com.jfinal.json.IJsonFactory;
import com.jfinal.json.Json;

/**
 * EvdaLioFastJson 工厂
 */
public class EvdaLioFastJsonFactory implements IJsonFactory {

    private static final EvdaLioFastJsonFactory me = new EvdaLioFastJsonFactory();

    public static EvdaLioFastJsonFactory me() {
        return me;
    }

    @Override
    public Json getJson() {
        return new EvdaLioFastJson();
    }
}
