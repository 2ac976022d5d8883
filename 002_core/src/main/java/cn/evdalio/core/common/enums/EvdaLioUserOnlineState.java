/*
 * Online states of a user session, numbered 1 to 4, each with display text; the static block
 * registers them in EvdaLioEnum's text/value map when the class is initialized.
 */
package cn.evdalio.core.common.enums;

import cn.evdalio.core.enumutil.EvdaLioEnum;

/**
 * 用户在线状态 枚举类
 */
public enum EvdaLioUserOnlineState {
    ONLINE("在线", 1),
    OFFLINE("已下线", 2),
    FORCED_OFFLINE("被强制下线", 3),
    TERMINAL_OFFLINE("被其他终端挤下线", 4)
    ;

    static {
        EvdaLioEnum.addToTvBeanMap(EvdaLioUserOnlineState.class);
    }

    //枚举名称
    private final String text;
    //枚举值
    private final int value;

    EvdaLioUserOnlineState(String text, int value) {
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
