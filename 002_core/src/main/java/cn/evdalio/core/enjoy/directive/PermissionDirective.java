/*
 * Renders the body only when a logged-in user holds the permission key given as the argument. exec
 * reads the current user ID, wraps getPermission's result in a one-element array and asks
 * EvdaLioUserAuthKit.hasPermission. With no user ID the argument is never evaluated and the body
 * is skipped.
 */
package cn.evdalio.core.enjoy.directive;

import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.permission.EvdaLioUserAuthKit;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.Scope;

/**
 * 权限Directive <br>
 * permission <br>
 * 用法:
 * <pre>#permission('sys_role_edit')
     ...
 #end</pre>
 */
public class PermissionDirective extends Directive {

    public void exec(Env env, Scope scope, Writer writer) {
        Long adminuserId = EvdaLioUserKit.getUserId();
        if (adminuserId != null) {
            boolean success = EvdaLioUserAuthKit.hasPermission(adminuserId, true, new String[]{getPermission(scope)});
            if (success) {
                stat.exec(env, scope, writer);
            }
        }
    }

    private String getPermission(Scope scope) {
        // 支持 #permission("permi") 判断当前用户是否有指定permission权限
        Object value = exprList.eval(scope);
        if (value instanceof String) {
            return (String) value;
        }
        throw new IllegalArgumentException("权限参数只能为 String 类型");
    }

    public boolean hasEnd() {
        return true;
    }
}
