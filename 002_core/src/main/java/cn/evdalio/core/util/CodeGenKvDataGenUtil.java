/*
 * Turns a short key:value list into the source text of a Java expression that builds a JFinal Kv,
 * for use in generated code; input with no usable pair gives the literal text null.
 */
package cn.evdalio.core.util;

import com.jfinal.kit.StrKit;

public class CodeGenKvDataGenUtil {
    public static String gen(String kvDataStr) {
        if (StrKit.isBlank(kvDataStr)) {
            return "null";
        }
        if (!kvDataStr.contains(":")) {
            return "null";
        }
        String[] arr = EvdaLioArrayUtil.fromNonBlank(kvDataStr);
        if (arr == null || arr.length == 0) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String item : arr) {
            if (item.contains(":")) {
                String[] pair = EvdaLioArrayUtil.from(item, ":");
                if (pair != null && pair.length != 0) {
                    // Each item that holds a colon adds .set("key","value") from its first two
                    // parts, so items a:1 and b:2 give Kv.create().set("a","1").set("b","2");
                    // items without a colon are skipped.
                    sb.append(".set(").append("\"").append(pair[0]).append("\"")
                            .append(",").append("\"").append(pair[1]).append("\"").append(")");
                }
            }
        }
        if (sb.length() == 0) {
            return "null";
        } else {
            sb.insert(0, "Kv.create()");
        }
        return sb.toString();
    }
}
