/*
 * Overloaded validity checks for subclasses; each notOk is the negation of the matching isOk.
 */
package cn.evdalio.core.cache;

import java.util.Collection;

/**
 * 参数有效性判断 字符串不为空白 数字不为null且大于0 集合和数组不为空
 */
public abstract class EvdaLioCacheParaValidator {

	protected boolean isOk(String value) {
		// A string of only whitespace, such as "  ", fails because trim leaves length 0.
		return value != null && value.trim().length() > 0;
	}

	protected boolean notOk(String value) {
		return !isOk(value);
	}

	protected boolean isOk(Number value) {
		// The comparison is done as a double, so 0.5 passes, while 0, negative numbers and NaN
		// fail.
		return value != null && value.doubleValue() > 0;
	}

	protected boolean notOk(Number value) {
		return !isOk(value);
	}

	protected boolean isOk(Collection<?> value) {
		return value != null && !value.isEmpty();
	}

	protected boolean notOk(Collection<?> value) {
		return !isOk(value);
	}

	protected boolean isOk(Object[] value) {
		return value != null && value.length > 0;
	}

	protected boolean notOk(Object[] value) {
		return !isOk(value);
	}
}
