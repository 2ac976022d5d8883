/*
 * Converts between delimited strings, arrays and lists. join flattens values into one string, and
 * from splits a string while keeping empty items. listFrom and fromNonBlank drop blank items and
 * trim the rest, and the numeric converters toInt, toLong, toBigDecimal and toDisLong all build on
 * them. Model helpers collect distinct non-blank attribute values in first-seen order.
 */
package cn.evdalio.core.util;

import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.Model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 数组与字符串列表转换工具
 */
public class EvdaLioArrayUtil {

	public static String join(Object[] values, String split) {
		if (values == null || values.length == 0) {
			return "";
		}
		// String.valueOf turns null elements into "null", so {1, null} joined with "," gives
		// "1,null".
		return Arrays.stream(values).map(String::valueOf).collect(Collectors.joining(split));
	}

	public static String join(List<String> values) {
		return join(values, ",");
	}

	public static String join(List<String> values, String split) {
		return values == null ? "" : join(values.toArray(), split);
	}

	/**
	 * 按分隔符拆分 保留空项
	 */
	public static String[] from(String str, String split) {
		if (StrKit.isBlank(str)) {
			return new String[0];
		}
		// Pattern.quote keeps separators such as "." or "|" literal, and limit -1 keeps trailing
		// empty items, so "a,,b," gives a, "", b, "".
		return str.split(java.util.regex.Pattern.quote(split), -1);
	}

	public static String[] fromNonBlank(String str) {
		return fromNonBlank(str, ",");
	}

	/**
	 * 按分隔符拆分 去掉空白项 null或空串返回空数组
	 */
	public static String[] fromNonBlank(String str, String split) {
		return listFrom(str, split).toArray(new String[0]);
	}

	public static List<String> listFrom(String str, String split) {
		List<String> list = new ArrayList<>();
		// A blank separator falls back to comma, and items are trimmed after the blank check, so "
		// 5 , ,6" gives [5, 6].
		for (String item : from(str, StrKit.defaultIfBlank(split, ","))) {
			if (StrKit.notBlank(item)) {
				list.add(item.trim());
			}
		}
		return list;
	}

	/**
	 * 逗号分隔的id串转为去重的Long数组
	 */
	public static Long[] toDisLong(String csv) {
		// The LinkedHashSet drops duplicates in first-seen order, so "3,1,3" gives [3, 1].
		return new LinkedHashSet<>(Arrays.asList(toLong(csv, ","))).toArray(new Long[0]);
	}

	public static Integer[] toInt(String str, String split) {
		// Any item that is not an integer throws NumberFormatException for the whole call instead
		// of being skipped.
		return Arrays.stream(fromNonBlank(str, split)).map(Integer::valueOf).toArray(Integer[]::new);
	}

	public static Long[] toLong(String str, String split) {
		return Arrays.stream(fromNonBlank(str, split)).map(Long::valueOf).toArray(Long[]::new);
	}

	public static BigDecimal[] toBigDecimal(String str, String split) {
		return Arrays.stream(fromNonBlank(str, split)).map(BigDecimal::new).toArray(BigDecimal[]::new);
	}

	public static List<String> getDistinctStringList(List<? extends Model<?>> models, String attr) {
		if (models == null || models.isEmpty()) {
			return Collections.emptyList();
		}
		Set<String> set = new LinkedHashSet<>();
		for (Model<?> m : models) {
			Object v = m.get(attr);
			if (v != null && StrKit.notBlank(v.toString())) {
				set.add(v.toString());
			}
		}
		return new ArrayList<>(set);
	}

	/**
	 * 值可能是Integer或Long 统一转为Long
	 */
	public static List<Long> getDistinctLongList(List<? extends Model<?>> models, String attr) {
		if (models == null || models.isEmpty()) {
			return Collections.emptyList();
		}
		Set<Long> set = new LinkedHashSet<>();
		for (Model<?> m : models) {
			Object v = m.get(attr);
			// An Integer 5 and a Long 5 both become one entry; a String value must parse as a long
			// or Long.valueOf throws.
			if (v instanceof Number) {
				set.add(((Number) v).longValue());
			} else if (v != null && StrKit.notBlank(v.toString())) {
				set.add(Long.valueOf(v.toString().trim()));
			}
		}
		return new ArrayList<>(set);
	}

	public static boolean isEmpty(String[] array) {
		return array == null || array.length == 0;
	}

	public static String[] merge(String[] first, String[] second) {
		if (isEmpty(first)) {
			// One input array itself is returned, not a copy; when both inputs are empty, second
			// is returned, possibly null.
			return second;
		}
		if (isEmpty(second)) {
			return first;
		}
		String[] result = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}
}
