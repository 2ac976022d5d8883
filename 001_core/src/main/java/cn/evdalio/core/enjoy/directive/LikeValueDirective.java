package cn.evdalio.core.enjoy.directive;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

/**
 * Sql模板中输出 like 模糊匹配值<br>
 * 用法: where name like #likeValue(keywords)  输出 '%keywords%'<br>
 * 值中的 % _ \ 按字面匹配(以 \ 转义), 再像 #sqlValue 一样转义成 SQL 字符串。null 写成 null。
 */
public class LikeValueDirective extends Directive {
    private Expr valueExpr;

    @Override
    public void setExprList(ExprList exprList) {
        if (exprList.length() == 1) {
            valueExpr = exprList.getExpr(0);
        } else {
            throw new ParseException("Wrong number parameter of #likeValue directive, only one parameter", location);
        }
    }

    /**
     * For example "50%_a" gives the pattern %50\%\_a% and is written as '%50\\%\\_a%'.
     */
    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        Object value = valueExpr.eval(scope);
        // Null writes the SQL keyword null, without quotes or wildcards.
        if (value == null) {
            write(writer, "null");
            return;
        }
        // Backslashes must be doubled first. Done later, the backslashes just added before % and _
        // would be doubled too, and 50% would match a literal backslash.
        String pattern = value.toString().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        write(writer, "'%" + SqlValueDirective.escape(pattern) + "%'");
    }
}
