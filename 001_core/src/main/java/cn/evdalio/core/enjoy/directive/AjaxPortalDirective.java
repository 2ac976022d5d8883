/*
 * Template directive that writes an empty placeholder div carrying the url and autoload flag as
 * data attributes. The url and id are HTML-escaped, and an omitted id leaves the attribute out.
 */
package cn.evdalio.core.enjoy.directive;

import cn.hutool.core.convert.Convert;
import cn.hutool.http.HtmlUtil;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

/**
 * 前端ajax异步加载区域<br>
 * 用法: #ajaxPortal('/admin/user/list', 'userPortal', true)<br>
 * 输出 &lt;div class="ajaxPortal" id="userPortal" data-url="/admin/user/list" data-autoload="true"&gt;&lt;/div&gt;,
 * 前端按 data-url 异步加载内容。id 可省略, autoload 默认 true。
 */
public class AjaxPortalDirective extends Directive {
    private Expr urlExpr;
    private Expr idExpr;
    private Expr autoloadExpr;

    @Override
    public void setExprList(ExprList exprList) {
        int paraNum = exprList.length();
        // One to three arguments are allowed, checked when the template is parsed; any argument
        // not given leaves its expression null.
        if (paraNum < 1 || paraNum > 3) {
            throw new ParseException("Wrong number parameter of #ajaxPortal directive, one to three parameters allowed: url, id, autoload", location);
        }
        urlExpr = exprList.getExpr(0);
        if (paraNum > 1) {
            idExpr = exprList.getExpr(1);
        }
        if (paraNum > 2) {
            autoloadExpr = exprList.getExpr(2);
        }
    }

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        Object url = urlExpr.eval(scope);
        Object id = idExpr == null ? null : idExpr.eval(scope);
        // When the argument is omitted, autoload is true. When it is given, Convert.toBool falls
        // back to true only if no boolean can be made from the value, such as null; "false" gives
        // false.
        boolean autoload = autoloadExpr == null || Convert.toBool(autoloadExpr.eval(scope), true);
        StringBuilder html = new StringBuilder("<div class=\"ajaxPortal\"");
        // A null or empty id produces no id attribute at all.
        if (id != null && id.toString().length() > 0) {
            html.append(" id=\"").append(HtmlUtil.escape(id.toString())).append("\"");
        }
        // A null url gives an empty data-url; escaping keeps quotes in the url from closing the
        // attribute early.
        html.append(" data-url=\"").append(url == null ? "" : HtmlUtil.escape(url.toString())).append("\"");
        html.append(" data-autoload=\"").append(autoload).append("\"></div>");
        write(writer, html.toString());
    }
}
