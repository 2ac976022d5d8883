package cn.evdalio.core.util;

/**
 * 颜色工具类 模板中以 ColorUtil 使用
 */
public class EvdaLioColorUtil {
}
