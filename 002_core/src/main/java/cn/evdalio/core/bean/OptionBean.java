/*
 * Immutable text and value pair implementing Option; the value is kept as any Object, without
 * conversion.
 */
package cn.evdalio.core.bean;

/**
 * 候选项 显示文字和值
 */
public class OptionBean implements Option {
	private final String text;
	private final Object value;

	public OptionBean(String text, Object value) {
		this.text = text;
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public String getText() {
		return text;
	}
}
