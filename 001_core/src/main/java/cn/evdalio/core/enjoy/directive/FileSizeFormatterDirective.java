/*
 * Template directive that takes exactly one expression and writes its value as a readable file
 * size. setExprList runs at parse time and throws on zero or several arguments, so exec always
 * goes on to outputValue. There the value's string form is parsed as a long and formatted by
 * EvdaLioFileSizeUtil.
 */
package cn.evdalio.core.enjoy.directive;

import cn.evdalio.core.util.EvdaLioFileSizeUtil;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

/**
 * 文件大小单位转换指令
 */
public class FileSizeFormatterDirective extends Directive {
    private Expr valueExpr;
    private int paraNum;

    @Override
    public void setExprList(ExprList exprList) {
        this.paraNum = exprList.length();
        if (paraNum == 0) {
            throw new ParseException("Wrong number parameter of #fileSizeFormatter directive, only one parameter", location);
        } else if (paraNum == 1) {
            valueExpr = exprList.getExpr(0);
        } else {
            throw new ParseException("Wrong number parameter of #fileSizeFormatter directive, only one parameter", location);
        }
    }

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        if (paraNum == 0) {
            write(writer, "0 B");
        } else {
            outputValue(env, scope, writer);
        }
    }

    private void outputValue(Env env, Scope scope, Writer writer) {
        Object value = valueExpr.eval(scope);
        // A null or empty value writes nothing, while text that is not a whole number, such as
        // 1.5, makes Long.valueOf throw NumberFormatException.
        if (value != null && value.toString().length() > 0) {
            Long fileSize = Long.valueOf(value.toString());
            write(writer, EvdaLioFileSizeUtil.format(fileSize));
        }
    }
}
