/*
 * Single-argument directive that passes an evaluated path through EvdaLioRealUrlUtil.get and
 * writes the resulting link address.
 */
package cn.evdalio.core.enjoy.directive;

import cn.evdalio.core.util.EvdaLioRealUrlUtil;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

/**
 * 前端链接处理 用法: &lt;a href="#realUrl(file.url)"&gt;<br>
 * 地址由 EvdaLioRealUrlUtil.get 转为可访问地址。
 */
public class RealUrlDirective extends Directive {
    private Expr urlExpr;

    @Override
    public void setExprList(ExprList exprList) {
        if (exprList.length() == 1) {
            urlExpr = exprList.getExpr(0);
        } else {
            throw new ParseException("Wrong number parameter of #realUrl directive, only one parameter", location);
        }
    }

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        Object url = urlExpr.eval(scope);
        // A null expression result is handed on as null, not as the string "null"; a null result
        // from get writes nothing.
        String realUrl = EvdaLioRealUrlUtil.get(url == null ? null : url.toString());
        if (realUrl != null) {
            write(writer, realUrl);
        }
    }
}
