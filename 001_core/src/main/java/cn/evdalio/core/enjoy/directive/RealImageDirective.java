/*
 * Turns a stored image path into an address the browser can load, through
 * EvdaLioRealUrlUtil.getImage, with an optional fallback image given as the second argument.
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
 * 前端图片链接处理<br>
 * 用法: &lt;img src="#realImage(user.avatar)"&gt; 或 #realImage(user.avatar, 'assets/img/avatar.jpg')<br>
 * 地址由 EvdaLioRealUrlUtil.getImage 转为可访问地址, 为空时用默认图片。
 */
public class RealImageDirective extends Directive {
    private Expr urlExpr;
    private Expr defaultExpr;

    @Override
    public void setExprList(ExprList exprList) {
        int paraNum = exprList.length();
        if (paraNum == 1) {
            urlExpr = exprList.getExpr(0);
        } else if (paraNum == 2) {
            urlExpr = exprList.getExpr(0);
            defaultExpr = exprList.getExpr(1);
        } else {
            throw new ParseException("Wrong number parameter of #realImage directive, one or two parameters allowed", location);
        }
    }

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        Object url = urlExpr.eval(scope);
        // The default is only evaluated in the two-argument form; otherwise null is passed and
        // getImage decides the fallback.
        Object defaultUrl = defaultExpr == null ? null : defaultExpr.eval(scope);
        String realUrl = EvdaLioRealUrlUtil.getImage(url == null ? null : url.toString(), defaultUrl == null ? null : defaultUrl.toString());
        // When no address comes back nothing is written, so an attribute like src="..." is left
        // empty.
        if (realUrl != null) {
            write(writer, realUrl);
        }
    }
}
