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
 * boolean 值转指定字符串<br>
 * 用法: #boolToStr(value) 输出 是/否; #boolToStr(value, '开', '关') 输出给定的两段文字。<br>
 * 以 "enable" 类型构造时(EnableDirective)默认输出 启用/禁用。
 */
public class BooleanToStrDirective extends Directive {
    /**
     * Used both as the directive name in the error message and to choose the default texts, so an
     * instance built with "enable" prints 启用/禁用.
     */
    private final String type;
    private Expr valueExpr;
    private Expr trueTextExpr;
    private Expr falseTextExpr;

    public BooleanToStrDirective() {
        this("boolToStr");
    }

    /**
     * @param type 指令类型 同时是指令名 "enable" 时默认文字为 启用/禁用
     */
    public BooleanToStrDirective(String type) {
        this.type = type;
    }

    /**
     * One argument (the value) or three (value, text for true, text for false).
     */
    @Override
    public void setExprList(ExprList exprList) {
        int paraNum = exprList.length();
        if (paraNum == 1) {
            valueExpr = exprList.getExpr(0);
        } else if (paraNum == 3) {
            valueExpr = exprList.getExpr(0);
            trueTextExpr = exprList.getExpr(1);
            falseTextExpr = exprList.getExpr(2);
        } else {
            // Two arguments are rejected because a single custom text would leave the other branch
            // without one.
            throw new ParseException("Wrong number parameter of #" + type + " directive, one or three parameters allowed", location);
        }
    }

    /**
     * true, "true", "1", 1 and the like count as true; null and everything else as false.
     */
    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        // A value that cannot be converted, null included, counts as false.
        boolean value = Convert.toBool(valueExpr.eval(scope), false);
        Object text;
        if (trueTextExpr != null) {
            // Only the three-argument form sets trueTextExpr, and it always sets falseTextExpr
            // with it. Only the chosen branch is evaluated.
            text = value ? trueTextExpr.eval(scope) : falseTextExpr.eval(scope);
        } else if ("enable".equals(type)) {
            text = value ? "启用" : "禁用";
        } else {
            text = value ? "是" : "否";
        }
        // A custom text that evaluates to null writes nothing.
        if (text != null) {
            write(writer, text.toString());
        }
    }
}
