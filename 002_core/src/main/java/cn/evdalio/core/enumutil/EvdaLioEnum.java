/*
 * Looks up enum constants and their texts by value through a cache kept per enum class. getTvBeans
 * reads each constant's getText() and getValue() by reflection once and stores the pairs in
 * TV_BEAN_MAP in declaration order. The two lookup methods scan that list with valueEquals, and
 * getEnumObjectByValue relies on list index i matching getEnumConstants()[i]. The map is static,
 * so every caller shares one cache.
 */
package cn.evdalio.core.enumutil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 枚举工具类
 * 枚举需提供 getText() 和 getValue()，按值查找枚举项和文本。
 * 模板中以共享对象 EvdaLioEnum 使用。
 */
public class EvdaLioEnum {
    /**
     * 枚举类 -> 各枚举项的文本和值，顺序同枚举声明顺序
     */
    private static final Map<Class<?>, List<EvdaLioEnumBean>> TV_BEAN_MAP = new ConcurrentHashMap<>();

    public EvdaLioEnum() {
    }

    /**
     * 读取枚举各项的 getText()/getValue() 存入文本值映射，已存在则不重复读取
     * @param enumClass
     */
    public static void addToTvBeanMap(Class<?> enumClass) {
        // Called only to fill the cache; throws IllegalArgumentException if the class is not an
        // enum or lacks getText() or getValue().
        getTvBeans(enumClass);
    }

    /**
     * 根据值获取枚举对象 数字按数值比较(1、1L、1.0 相同)
     * @param enumClass
     * @param value
     * @return 找不到返回null
     */
    public static <T> T getEnumObjectByValue(Class<T> enumClass, Object value) {
        if (enumClass == null || value == null) {
            return null;
        }
        // A non-enum class gives null here, so this method returns null instead of reaching
        // getTvBeans, which would throw.
        T[] constants = enumClass.getEnumConstants();
        if (constants == null) {
            return null;
        }
        List<EvdaLioEnumBean> beans = getTvBeans(enumClass);
        for (int i = 0; i < beans.size(); i++) {
            if (valueEquals(beans.get(i).getValue(), value)) {
                return constants[i];
            }
        }
        return null;
    }

    /**
     * 根据值获取枚举的文本 数字按数值比较
     * @param enumClass
     * @param value
     * @return 找不到返回null
     */
    public static String getTextByValue(Class<?> enumClass, Object value) {
        if (enumClass == null || value == null) {
            return null;
        }
        for (EvdaLioEnumBean bean : getTvBeans(enumClass)) {
            if (valueEquals(bean.getValue(), value)) {
                return bean.getText();
            }
        }
        return null;
    }

    private static List<EvdaLioEnumBean> getTvBeans(Class<?> enumClass) {
        // Two threads that both miss here each build a list and put it; the later put replaces the
        // earlier one.
        List<EvdaLioEnumBean> beans = TV_BEAN_MAP.get(enumClass);
        if (beans != null) {
            return beans;
        }
        Object[] constants = enumClass.getEnumConstants();
        if (constants == null) {
            throw new IllegalArgumentException(enumClass.getName() + " 不是枚举类");
        }
        beans = new ArrayList<>(constants.length);
        try {
            Method getText = enumClass.getMethod("getText");
            Method getValue = enumClass.getMethod("getValue");
            for (Object constant : constants) {
                // getText() must return a String, or the cast throws a ClassCastException that the
                // catch below does not handle.
                beans.add(new EvdaLioEnumBean((String) getText.invoke(constant), getValue.invoke(constant)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(enumClass.getName() + " 需提供 getText() 和 getValue()", e);
        }
        TV_BEAN_MAP.put(enumClass, beans);
        return beans;
    }

    private static boolean valueEquals(Object enumValue, Object value) {
        if (enumValue instanceof Number && value instanceof Number) {
            // Numbers are compared through their decimal text, so 1, 1L and 1.0 match: new
            // BigDecimal("1.0").compareTo(new BigDecimal("1")) is 0. A Number whose text is not
            // decimal, such as Double NaN, makes BigDecimal throw NumberFormatException.
            return new BigDecimal(enumValue.toString()).compareTo(new BigDecimal(value.toString())) == 0;
        }
        // Non-numeric pairs, and a number against text, fall back to Objects.equals, so 1 and "1"
        // do not match.
        return Objects.equals(enumValue, value);
    }
}
