/*
 * Parses "start ~ end" text into two dates, using a pattern chosen by type. Start and end are set
 * together or not at all, so a non-null start means the range is usable.
 */
package cn.evdalio.core.bean;

import com.jfinal.kit.StrKit;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期范围 由 "开始 ~ 结束" 格式的文本解析
 * type 为 date(yyyy-MM-dd)、datetime(yyyy-MM-dd HH:mm:ss)、time(HH:mm:ss)、year(yyyy)、month(yyyy-MM) 其余按 date 处理
 * 文本为空、不是两段、某段不符合格式或开始晚于结束时 开始和结束都为 null
 */
public class EvdaLioDateRange {
    private final String key;
    private Date start;
    private Date end;

    public EvdaLioDateRange(String key, String value, String type) {
        this.key = key;
        if (StrKit.isBlank(value)) {
            return;
        }
        // Text with no tilde or with several tildes gives a part count other than 2 and is
        // rejected; "x ~" splits to one part because split drops trailing empty strings.
        String[] parts = value.split("~");
        if (parts.length != 2) {
            return;
        }
        String pattern = getPattern(type);
        Date s = parse(parts[0].trim(), pattern);
        Date e = parse(parts[1].trim(), pattern);
        // Equal start and end pass, so a single-day range is allowed; only a start strictly after
        // the end is refused.
        if (s == null || e == null || s.after(e)) {
            return;
        }
        this.start = s;
        this.end = e;
    }

    private static String getPattern(String type) {
        if ("datetime".equals(type)) {
            return "yyyy-MM-dd HH:mm:ss";
        }
        if ("time".equals(type)) {
            return "HH:mm:ss";
        }
        if ("year".equals(type)) {
            return "yyyy";
        }
        if ("month".equals(type)) {
            return "yyyy-MM";
        }
        return "yyyy-MM-dd";
    }

    /**
     * 整段文本符合格式才返回日期 否则返回 null
     */
    private static Date parse(String text, String pattern) {
        if (text.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient parsing refuses out-of-range fields such as month 13 instead of rolling them
        // over into the next year.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        // The index check rejects trailing text: parsing stops before extra characters, so the
        // index falls short of the length; a failed parse leaves the index at 0.
        return position.getIndex() == text.length() ? date : null;
    }

    public String getKey() {
        return key;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }
}
