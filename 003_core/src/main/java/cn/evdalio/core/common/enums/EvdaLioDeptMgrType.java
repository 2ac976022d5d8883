/*
 * Defines the department management modes, currently only a tree table, each pairing display text
 * with a string value. The enum registers itself with EvdaLioEnum on class load.
 */
package cn.evdalio.core.common.enums;

import cn.evdalio.core.enumutil.EvdaLioEnum;

/**
 * 部门管理方式 枚举类
 */
public enum EvdaLioDeptMgrType {
    TREE_TABLE("树形表格", "tree_table")
    ;

    static {
        EvdaLioEnum.addToTvBeanMap(EvdaLioDeptMgrType.class);
    }

    //枚举名称
    private final String text;
    //枚举值
    private final String value;

    EvdaLioDeptMgrType(String text, String value) {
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
