package cn.evdalio.core.enjoy.directive;

import cn.evdalio.core.util.EvdaLioDateUtil;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

public class YearDirective extends Directive {
    private Expr valueExpr;
    private int paraNum;

    /**
     * No argument or one; more throw ParseException at parse time.
     */
    @Override
    public void setExprList(ExprList exprList) {
        this.paraNum = exprList.length();
        if (this.paraNum == 1) {
            this.valueExpr = exprList.getExpr(0);
        } else if (this.paraNum > 1) {
            throw new ParseException("Wrong number parameter of #year directive, one parameter allowed at most", location);
        }
    }

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        if (this.paraNum == 0) {
            write(writer, EvdaLioDateUtil.getYearStr());
        } else {
            outputValue(env, scope, writer);
        }
    }

    /**
     * A null value or an empty toString() falls back to EvdaLioDateUtil.getYearStr(). Only length is
     * checked, so a value of " " is written as is, not replaced. Any other value is written
     * through toString() unchanged.
     */
    private void outputValue(Env env, Scope scope, Writer writer) {
        Object value = this.valueExpr.eval(scope);
        if (value == null || value.toString().length() == 0) {
            write(writer, EvdaLioDateUtil.getYearStr());
        } else {
            write(writer, value.toString());
        }
    }
}
