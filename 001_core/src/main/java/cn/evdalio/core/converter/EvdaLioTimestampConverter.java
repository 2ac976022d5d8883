/*
 * Converts submitted text to a Timestamp. Text made only of digits is read as epoch milliseconds,
 * and any other text is parsed with a date pattern chosen from its spaces and colons.
 */
package cn.evdalio.core.converter;

import com.jfinal.core.converter.IConverter;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 表单提交的时间文本转 Timestamp
 * 支持 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd 和毫秒数
 */
public class EvdaLioTimestampConverter implements IConverter<Timestamp> {

    @Override
    public Timestamp convert(String s) throws ParseException {
        // TypeConverter 传入的已是 trim 后的非空文本
        if (isMillis(s)) {
            return new Timestamp(Long.parseLong(s));
        }
        String pattern;
        // No space means date only; one colon means hours and minutes; two colons add seconds.
        if (s.indexOf(' ') == -1) {
            pattern = "yyyy-MM-dd";
        } else if (s.indexOf(':') == s.lastIndexOf(':')) {
            pattern = "yyyy-MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // SimpleDateFormat 非线程安全 每次新建
        return new Timestamp(new SimpleDateFormat(pattern).parse(s).getTime());
    }

    private boolean isMillis(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
