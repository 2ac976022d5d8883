/*
 * Writes the JSON form of one evaluated expression, using whichever JSON factory JsonKit is
 * configured with; exactly one argument is required at parse time.
 */
package cn.evdalio.core.enjoy.directive;

import com.jfinal.kit.JsonKit;
import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

/**
 * 输出json字符串指令 用法: #json(obj)<br>
 * 转换用项目配置的 JsonKit 工厂。
 */
public class JsonDirective extends Directive {
    private Expr valueExpr;

    @Override
    public void setExprList(ExprList exprList) {
        if (exprList.length() == 1) {
            valueExpr = exprList.getExpr(0);
        } else {
            throw new ParseException("Wrong number parameter of #json directive, only one parameter", location);
        }
    }

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        // The converted text is written without any HTML escaping.
        write(writer, JsonKit.toJson(valueExpr.eval(scope)));
    }
}
