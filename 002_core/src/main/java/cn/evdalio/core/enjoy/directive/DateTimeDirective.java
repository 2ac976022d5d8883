/*
 * Formats a date-like template value as text. The template engine calls setExprList once when it
 * parses the template, to capture the value expression and an optional pattern expression. It then
 * calls exec on each render, which evaluates both against the current scope, converts the value to
 * a Date and writes it with the chosen pattern.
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
 * 日期时间处理指令<br>
 * 用法: #datetime(value) 按 yyyy-MM-dd HH:mm:ss 输出; #datetime(value, 'yyyy-MM-dd') 按指定格式输出。<br>
 * value 可以是 Date、LocalDate/LocalDateTime、毫秒数或日期文字。
 */
public class DateTimeDirective extends Directive {
    private Expr valueExpr;
    private Expr patternExpr;

    @Override
    public void setExprList(ExprList exprList) {
        int paraNum = exprList.length();
        // Only one or two arguments are accepted; any other count fails when the template is
        // parsed, not when it renders.
        if (paraNum == 1) {
            valueExpr = exprList.getExpr(0);
        } else if (paraNum == 2) {
            valueExpr = exprList.getExpr(0);
            patternExpr = exprList.getExpr(1);
        } else {
            throw new ParseException("Wrong number parameter of #datetime directive, one or two parameters allowed", location);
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
        String pattern = null;
        if (patternExpr != null) {
            Object patternObj = patternExpr.eval(scope);
            pattern = patternObj == null ? null : patternObj.toString();
        }
        // A null or blank pattern, whether omitted or evaluated empty, falls back to yyyy-MM-dd
        // HH:mm:ss, so #datetime(d, '') writes the same as #datetime(d).
        if (pattern == null || pattern.trim().length() == 0) {
            pattern = DatePattern.NORM_DATETIME_PATTERN;
        }
        write(writer, DateUtil.format(date, pattern));
    }
}
