/*
 * Lists the subject types of a WeChat public platform account. Each constant pairs a display text
 * with an integer value, and the enum registers itself with EvdaLioEnum when the class is
 * initialised.
 */
package cn.evdalio.core.wechat;

import cn.evdalio.core.enumutil.EvdaLioEnum;

/**
 * 微信公众平台主体类型 枚举类
 */
public enum EvdaLioWechatMpinfoSubjectType {
    PERSONAL("个人", 1),
    ENTERPRISE("企业", 2),
    GOVERNMENT("政府", 3),
    MEDIA("媒体", 4),
    OTHER_ORG("其他组织", 5)
    ;

    static {
        EvdaLioEnum.addToTvBeanMap(EvdaLioWechatMpinfoSubjectType.class);
    }

    //枚举名称
    private final String text;
    //枚举值
    private final Integer value;

    EvdaLioWechatMpinfoSubjectType(String text, Integer value) {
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
