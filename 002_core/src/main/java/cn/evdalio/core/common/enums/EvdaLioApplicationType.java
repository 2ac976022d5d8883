/*
 * Application type constants, each with display text and an int value; the static block registers
 * the enum in EvdaLioEnum's text/value map when the class is initialized.
 */
package cn.evdalio.core.common.enums;

import cn.evdalio.core.enumutil.EvdaLioEnum;

/**
 * 应用类型 枚举类
 */
public enum EvdaLioApplicationType {
    PC_INNER_PLATFORM("PC端平台自带应用", 1)
    ;

    static {
        EvdaLioEnum.addToTvBeanMap(EvdaLioApplicationType.class);
    }

    //枚举名称
    private final String text;
    //枚举值
    private final int value;

    EvdaLioApplicationType(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }
}
