/*
 * Writes a one-based row number from a zero-based loop index, optionally shifted by the rows on
 * earlier pages. All three values go through hutool Convert, so numeric strings work too.
 */
package cn.evdalio.core.enjoy.directive;

import cn.hutool.core.convert.Convert;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

/**
 * 流水号指令 输出列表行号 从1开始<br>
 * 用法: #rownum(for.index) 或分页时 #rownum(for.index, page.pageNumber, page.pageSize)<br>
 * 例如第2页 每页10条 的第一行 (for.index 为 0) 输出 11。
 */
public class RowNumberDirective extends Directive {
    private Expr indexExpr;
    private Expr pageNumberExpr;
    /**
     * Set together with pageNumberExpr only in the three-argument form; whether they are null
     * decides in exec whether paging is applied.
     */
    private Expr pageSizeExpr;

    @Override
    public void setExprList(ExprList exprList) {
        int paraNum = exprList.length();
        if (paraNum == 1) {
            indexExpr = exprList.getExpr(0);
        } else if (paraNum == 3) {
            indexExpr = exprList.getExpr(0);
            pageNumberExpr = exprList.getExpr(1);
            pageSizeExpr = exprList.getExpr(2);
        } else {
            throw new ParseException("Wrong number parameter of #rownum directive, one or three parameters allowed", location);
        }
    }

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        long rownum = Convert.toLong(indexExpr.eval(scope), 0L) + 1;
        if (pageNumberExpr != null) {
            // Null or unconvertible values fall back to page 1 and size 0, which leave the number
            // unshifted; page 1 and lower add nothing.
            long pageNumber = Convert.toLong(pageNumberExpr.eval(scope), 1L);
            long pageSize = Convert.toLong(pageSizeExpr.eval(scope), 0L);
            if (pageNumber > 1) {
                // Example: index 4 on page 3 with 20 rows per page gives 5 + 2 * 20 = 45.
                rownum += (pageNumber - 1) * pageSize;
            }
        }
        write(writer, String.valueOf(rownum));
    }
}
