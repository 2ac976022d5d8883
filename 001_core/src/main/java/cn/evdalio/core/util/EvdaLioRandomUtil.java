package cn.evdalio.core.util;

/**
 * 随机工具类 模板中以 RandomUtil 使用
 */
public class EvdaLioRandomUtil {
}
