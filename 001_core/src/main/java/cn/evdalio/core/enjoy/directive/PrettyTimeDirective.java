/*
 * Writes how long ago a date value lies, in minutes, hours, days, 30-day months or 365-day years,
 * and writes an absolute time for dates in the future. The value goes through hutool Convert, so
 * anything it can turn into a Date is accepted.
 */
package cn.evdalio.core.enjoy.directive;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateUtil;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

import java.util.Date;

/**
 * 美化日期时间处理指令 用法: #prettytime(value)<br>
 * 输出距今多久: 刚刚、N分钟前、N小时前、N天前、N个月前、N年前; 晚于当前的时间按 yyyy-MM-dd HH:mm 输出。
 */
public class PrettyTimeDirective extends Directive {
    /**
     * Durations in milliseconds; the month and year buckets below use 30 and 365 of these days,
     * not calendar months.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private Expr valueExpr;

    @Override
    public void setExprList(ExprList exprList) {
        if (exprList.length() == 1) {
            valueExpr = exprList.getExpr(0);
        } else {
            throw new ParseException("Wrong number parameter of #prettytime directive, only one parameter", location);
        }
    }

    /**
     * A null or blank value, or one that is no date, writes nothing.
     */
    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        Object value = valueExpr.eval(scope);
        if (value == null || value.toString().trim().length() == 0) {
            return;
        }
        Date date = Convert.toDate(value);
        if (date == null) {
            return;
        }
        // A negative difference means the date lies after the current time.
        long diff = System.currentTimeMillis() - date.getTime();
        String text;
        if (diff < 0) {
            text = DateUtil.format(date, DatePattern.NORM_DATETIME_MINUTE_PATTERN);
        } else if (diff < MINUTE) {
            // Anything under 60 seconds, including a difference of exactly zero.
            text = "刚刚";
        } else if (diff < HOUR) {
            text = (diff / MINUTE) + "分钟前";
        } else if (diff < DAY) {
            // Integer division truncates, e.g. 119 minutes gives 1小时前.
            text = (diff / HOUR) + "小时前";
        } else if (diff < 30 * DAY) {
            text = (diff / DAY) + "天前";
        } else if (diff < 365 * DAY) {
            // Example: 45 days passes the 30-day check and 45 / 30 truncates to 1个月前; 400 days
            // gives 400 / 365 = 1年前.
            text = (diff / (30 * DAY)) + "个月前";
        } else {
            text = (diff / (365 * DAY)) + "年前";
        }
        write(writer, text);
    }
}
