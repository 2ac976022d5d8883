/*
 * Template directive that pulls the size or the scale out of a column type string, such as the
 * "DECIMAL(10,2)" form that EvdaLioMetaBuilder builds. setExprList keeps the two argument
 * expressions at parse time. exec evaluates them on each render and hands the type to the static
 * getLength or getFixed, and both of those parse it through getParts.
 */
package cn.evdalio.core.enjoy.directive;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.TemplateException;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

/**
 * 数据库字段类型取长度和小数位<br>
 * 用法: #columnTypeTo(col.type, 'length') 或 #columnTypeTo(col.type, 'fixed')<br>
 * "decimal(10,2)" 的长度为 "10" 小数位为 "2"; "varchar(40)" 长度 "40" 没有小数位; "datetime" 都没有。
 */
public class ColumnTypeToDirective extends Directive {
    private Expr typeExpr;
    private Expr toExpr;

    @Override
    public void setExprList(ExprList exprList) {
        // Arity is checked once, when the template is parsed, so a wrong call fails before any
        // render.
        if (exprList.length() == 2) {
            typeExpr = exprList.getExpr(0);
            toExpr = exprList.getExpr(1);
        } else {
            throw new ParseException("Wrong number parameter of #columnTypeTo directive, two parameters: column type and 'length' or 'fixed'", location);
        }
    }

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        // Both arguments are evaluated on every render, so the second one can be a variable as
        // well as a literal; any value other than exactly 'length' or 'fixed' fails the render.
        Object type = typeExpr.eval(scope);
        Object to = toExpr.eval(scope);
        String value;
        if ("length".equals(to)) {
            value = getLength(type == null ? null : type.toString());
        } else if ("fixed".equals(to)) {
            value = getFixed(type == null ? null : type.toString());
        } else {
            throw new TemplateException("The second parameter of #columnTypeTo directive must be 'length' or 'fixed'", location);
        }
        // A type without brackets gives null and nothing is written; an empty part, as in
        // "decimal(10,)", writes an empty string.
        if (value != null) {
            write(writer, value);
        }
    }

    /**
     * 字段长度: 括号中第一段, 没有括号时为 null
     */
    public static String getLength(String type) {
        String[] parts = getParts(type);
        return parts == null ? null : parts[0].trim();
    }

    /**
     * 小数位: 括号中第二段, 没有时为 null
     */
    public static String getFixed(String type) {
        String[] parts = getParts(type);
        return parts == null || parts.length < 2 ? null : parts[1].trim();
    }

    private static String[] getParts(String type) {
        if (type == null) {
            return null;
        }
        int start = type.indexOf('(');
        // The closing bracket is only searched for after the opening one, so ")x(" has no parts;
        // split with limit -1 keeps trailing empty parts, e.g. "numeric(8,)" gives ["8", ""].
        int end = type.indexOf(')', start + 1);
        if (start == -1 || end == -1) {
            return null;
        }
        return type.substring(start + 1, end).split(",", -1);
    }
}
