/*
 * Writes a global config value looked up by key in EvdaLioGlobalConfigCache. The key and the
 * optional default are kept as expressions at parse time and evaluated on each render; whether a
 * default was given decides which cache overload is called.
 */
package cn.evdalio.core.enjoy.directive;

import cn.evdalio.core.cache.EvdaLioGlobalConfigCache;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

/**
 * 全局配置指令<br>
 * 用法: #globalConfig('SYSTEM_NAME') 或 #globalConfig('SYSTEM_NAME', '默认值')
 */
public class GlobalConfigDirective extends Directive {
    private Expr keyExpr;
    /**
     * Stays null in the one-argument form, and exec uses that to choose the lookup without a
     * default.
     */
    private Expr defaultExpr;

    @Override
    public void setExprList(ExprList exprList) {
        int paraNum = exprList.length();
        if (paraNum == 1) {
            keyExpr = exprList.getExpr(0);
        } else if (paraNum == 2) {
            keyExpr = exprList.getExpr(0);
            defaultExpr = exprList.getExpr(1);
        } else {
            throw new ParseException("Wrong number parameter of #globalConfig directive, one or two parameters allowed", location);
        }
    }

    /**
     * A missing or blank value writes the default, or nothing when no default is given.
     */
    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        Object key = keyExpr.eval(scope);
        // A null key is rejected at render time, not at parse time, because the expression is only
        // evaluated here.
        if (key == null) {
            throw new IllegalArgumentException("全局配置参数 key 不能为空");
        }
        String value;
        if (defaultExpr == null) {
            value = EvdaLioGlobalConfigCache.me.getConfigValue(key.toString());
        } else {
            Object defaultValue = defaultExpr.eval(scope);
            // A default expression that evaluates to null is passed on as null, not as the text
            // "null".
            value = EvdaLioGlobalConfigCache.me.getConfigValue(key.toString(), defaultValue == null ? null : defaultValue.toString());
        }
        if (value != null) {
            write(writer, value);
        }
    }
}
