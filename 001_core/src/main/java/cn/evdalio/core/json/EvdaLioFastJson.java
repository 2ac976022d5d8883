package cn.evdalio.core.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jfinal.json.FastJson;

/**
 * FastJson转换器 toJson和parse沿用JFinal FastJson
 * Long类型的ID由Model getter上的 @JSONField(serializeUsing = ToStringSerializer.class) 单独转成字符串 这里不做全局处理
 */
public class EvdaLioFastJson extends FastJson {

    /**
     * 初始化FastJson全局配置
     * 加载本类时父类FastJson已注册Record序列化并开启safeMode
     */
    public static void init() {
        // 同一对象多次出现时(缓存中的Model、树形数据)输出完整数据 不输出前端无法识别的 $ref 引用
        JSON.DEFAULT_GENERATE_FEATURE |= SerializerFeature.DisableCircularReferenceDetect.getMask();
    }
}
