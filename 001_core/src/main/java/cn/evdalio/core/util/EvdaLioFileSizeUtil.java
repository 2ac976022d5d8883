/*
 * Turns a byte count into text in steps of 1024, choosing the largest unit that the size reaches
 * and printing two decimals above bytes.
 */
package cn.evdalio.core.util;

/**
 * 获取文件大小格式化
 */
public class EvdaLioFileSizeUtil {
    public static String format(Long fileSize) {
        // Null, zero and negative sizes all give 0 B.
        if (fileSize != null && fileSize > 0L) {
            // 小于KB
            if (fileSize < 1024L) {
                return fileSize + " B";
            }
            // 大于KB小于MB
            if (fileSize < 1024L * 1024L) {
                // Example: 1536 is at least 1024 and below 1048576, so it prints 1.50 KB.
                // String.format uses the default locale, so the decimal mark may be a comma.
                return String.format("%.2f KB", fileSize / 1024.0D);
            }
            // 大于MB小于GB
            if (fileSize < 1024L * 1024L * 1024L) {
                return String.format("%.2f MB", fileSize / (1024.0D * 1024.0D));
            }
            // 大于GB小于TB
            if (fileSize < 1024L * 1024L * 1024L * 1024L) {
                return String.format("%.2f GB", fileSize / (1024.0D * 1024.0D * 1024.0D));
            } else {
                return String.format("%.2f TB", fileSize / (1024.0D * 1024.0D * 1024.0D * 1024.0D));
            }
        } else {
            return "0 B";
        }
    }
}
