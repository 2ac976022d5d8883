/*
 * Writes the configured system name as an HTML span whose inline color also comes from global
 * config. It takes no arguments and reads the cache on every render, so config changes show
 * without reparsing the template.
 */
package cn.evdalio.core.enjoy.directive;

import cn.evdalio.core.cache.EvdaLioGlobalConfigCache;
import cn.hutool.http.HtmlUtil;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

/**
 * 后台名称指令 用法: #evdalioAdminLogo()<br>
 * 按全局配置 SYSTEM_NAME ("名称" 或 "名称:颜色") 输出带颜色的系统名称。
 */
public class EvdaLioAdminLogoDirective extends Directive {

    @Override
    public void setExprList(ExprList exprList) {
        if (exprList.length() != 0) {
            throw new ParseException("Wrong number parameter of #evdalioAdminLogo directive, no parameter allowed", location);
        }
    }

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        String name = EvdaLioGlobalConfigCache.me.getSystemName(null);
        String color = EvdaLioGlobalConfigCache.me.getSystemNameColor(null);
        // Both values are HTML-escaped before they go into the style attribute and the element
        // body.
        write(writer, "<span style=\"color:" + HtmlUtil.escape(color) + "\">" + HtmlUtil.escape(name) + "</span>");
    }
}
