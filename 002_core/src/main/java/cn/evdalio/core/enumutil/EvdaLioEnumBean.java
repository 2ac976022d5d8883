/*
 * Holds one enum constant's text and value, set only in the constructor; EvdaLioEnum builds these
 * and reads them in its lookups.
 */
package cn.evdalio.core.enumutil;

/**
 * 枚举项的文本和值
 */
public class EvdaLioEnumBean {
    //枚举名称
    private String text;
    //枚举值
    private Object value;

    public EvdaLioEnumBean(String text, Object value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public Object getValue() {
        return value;
    }
}
