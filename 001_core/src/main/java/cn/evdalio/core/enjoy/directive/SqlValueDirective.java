package cn.evdalio.core.enjoy.directive;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

/**
 * Sql模板中输出字符串值<br>
 * 用法: where name = #sqlValue(name)<br>
 * 值写成带单引号的 SQL 字符串, 单引号写两遍, 反斜杠转义, 值中的内容不能改变语句。null 写成 null。
 */
public class SqlValueDirective extends Directive {
    private Expr valueExpr;

    @Override
    public void setExprList(ExprList exprList) {
        if (exprList.length() == 1) {
            valueExpr = exprList.getExpr(0);
        } else {
            throw new ParseException("Wrong number parameter of #sqlValue directive, only one parameter", location);
        }
    }

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        Object value = valueExpr.eval(scope);
        // Null is written as the unquoted keyword null.
        if (value == null) {
            write(writer, "null");
        } else {
            write(writer, "'" + escape(value.toString()) + "'");
        }
    }

    /**
     * Escapes text for use between single quotes, e.g. "it's a\b" gives "it''s a\\b".
     */
    public static String escape(String value) {
        // The value must not be null; exec checks before calling. Doubling quotes adds no
        // backslash, so the two replacements give the same result in either order.
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
