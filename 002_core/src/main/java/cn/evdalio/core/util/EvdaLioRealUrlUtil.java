package cn.evdalio.core.util;

import com.jfinal.core.JFinal;
import com.jfinal.kit.StrKit;

/**
 * 处理前端可直接访问的真实地址
 */
public class EvdaLioRealUrlUtil {

    /**
     * 获取图片真实地址 为空时使用默认图片
     * 网络地址(http:// https:// //)和 data: 原样返回 相对路径加上项目 contextPath
     *
     * @param url          图片地址
     * @param defaultValue 默认图片地址
     * @return
     */
    public static String getImage(String url, String defaultValue) {
        // A blank url falls back to defaultValue. If that is also blank, the result is an empty
        // string.
        return get(StrKit.isBlank(url) ? defaultValue : url);
    }

    /**
     * 获取链接真实地址 为空时返回空串
     */
    public static String get(String url) {
        String value = url == null ? null : url.trim();
        if (StrKit.isBlank(value)) {
            return "";
        }
        // Absolute, protocol-relative and data: addresses are left without the contextPath.
        if (value.startsWith("http://") || value.startsWith("https://") || value.startsWith("//") || value.startsWith("data:")) {
            return value;
        }
        String contextPath = JFinal.me().getContextPath();
        // With contextPath "/app", both "img/a.png" and "/img/a.png" give "/app/img/a.png".
        return value.startsWith("/") ? contextPath + value : contextPath + "/" + value;
    }
}
