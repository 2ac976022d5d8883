/*
 * Enumerates the grantee kinds stored in object_type, ROLE as 1 and USER as 2, each paired with
 * display text.
 */
package cn.evdalio.core.common.enums;

import cn.evdalio.core.enumutil.EvdaLioEnum;

/**
 * 授权对象类型 枚举类 对应object_type
 */
public enum PermissionObjectTypeEnum {
    ROLE("角色", 1),
    USER("用户", 2)
    ;

    static {
        // Enum constants initialize first, so both exist when the class is registered here.
        EvdaLioEnum.addToTvBeanMap(PermissionObjectTypeEnum.class);
    }

    //枚举名称
    private final String text;
    //枚举值
    private final int value;

    PermissionObjectTypeEnum(String text, int value) {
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
