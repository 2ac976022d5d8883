/*
 * Formats a byte count as text in B, K, M or G by dividing by 1024 until the value drops below
 * 1024, stopping at G.
 */
package cn.evdalio.core.util;

import cn.hutool.core.util.NumberUtil;

/**
 * 打印当前数据大小转化工具
 */
public class EvdaLioDataSizeUtil {

    public static String getPrintSize(double size) {
        //如果字节数少于1024，则直接以B为单位
        if (size < 1024) {
            // Counts under 1024 keep the raw double form without rounding, so 512 prints as
            // 512.0B.
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
        }
        //如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位
        //因为还没有到达要使用另一个单位的时候
        //接下去以此类推
        if (size < 1024) {
            return NumberUtil.decimalFormat("0.00", size) + "K";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            return NumberUtil.decimalFormat("0.00", size) + "M";
        } else {
            // Multiplying by 100 here and dividing by 100 below cancel out, so G is simply
            // size/1024 with two decimals; main's 1456320564 becomes 1388.86 M, then 1.36G.
            size = size * 100 / 1024;
        }
        return NumberUtil.decimalFormat("0.00", (size / 100)) + "G";
    }

    public static void main(String[] args) {
        System.out.println(getPrintSize(1456320564));
    }
}
