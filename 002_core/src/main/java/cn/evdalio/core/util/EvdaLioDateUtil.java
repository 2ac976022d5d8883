/*
 * Returns the current year in the default time zone as a decimal string.
 */
package cn.evdalio.core.util;

import java.util.Calendar;

/**
 * 时间工具类
 */
public class EvdaLioDateUtil {

    /**
     * 当前年份 例如 "2024"
     */
    public static String getYearStr() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }
}
