/*
 * Lists the kinds of WeChat public platform account, each with a display text and an integer
 * value. The enum registers itself with EvdaLioEnum on class initialisation.
 */
package cn.evdalio.core.wechat;

import cn.evdalio.core.enumutil.EvdaLioEnum;

/**
 * 微信公众平台类型 枚举类
 */
public enum WechatMpinfoType {
    SERVICE("服务号", 1),
    SUBSCRIPTION("订阅号", 2),
    MINI_PROGRAM("小程序", 3)
    ;

    static {
        EvdaLioEnum.addToTvBeanMap(WechatMpinfoType.class);
    }

    //枚举名称
    private final String text;
    //枚举值
    private final Integer value;

    WechatMpinfoType(String text, Integer value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public Integer getValue() {
        return value;
    }
}
