/*
 * Holds the single user type SRM, whose value is a string code rather than an int; the class
 * registers itself through EvdaLioEnum.addToTvBeanMap when initialized.
 */
package cn.evdalio.core.common.enums;

import cn.evdalio.core.enumutil.EvdaLioEnum;

/**
 * 用户类型 枚举类 值对应base_user_type.usertype_code
 */
public enum UserTypeEnum {
    SRM("供应商用户", "SRM")
    ;

    static {
        EvdaLioEnum.addToTvBeanMap(UserTypeEnum.class);
    }

    //枚举名称
    private final String text;
    //枚举值
    private final String value;

    UserTypeEnum(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
