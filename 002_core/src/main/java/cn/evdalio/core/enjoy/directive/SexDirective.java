package cn.evdalio.core.enjoy.directive;

import cn.evdalio.core.model.User;
import cn.hutool.core.convert.Convert;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

/**
 * 性别指令 用法: #sex(user.sex) 输出 男/女/保密
 */
public class SexDirective extends Directive {
    private Expr valueExpr;

    @Override
    public void setExprList(ExprList exprList) {
        if (exprList.length() == 1) {
            valueExpr = exprList.getExpr(0);
        } else {
            throw new ParseException("Wrong number parameter of #sex directive, only one parameter", location);
        }
    }

    /**
     * The value may be a number or numeric text; anything other than User.SEX_MALE or
     * User.SEX_FEMALE, null included, is written as 保密.
     */
    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        // Null and non-numeric values convert to User.SEX_NONE, so they end up as 保密.
        Integer sex = Convert.toInt(valueExpr.eval(scope), User.SEX_NONE);
        if (sex == User.SEX_MALE) {
            write(writer, "男");
        } else if (sex == User.SEX_FEMALE) {
            write(writer, "女");
        } else {
            write(writer, "保密");
        }
    }
}
