/*
 * Renders the body only when the logged-in user passes EvdaLioUserAuthKit.hasRoleSn for the role
 * codes given as arguments. With no user ID the arguments are never evaluated and the body is
 * skipped.
 */
package cn.evdalio.core.enjoy.directive;

import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.permission.EvdaLioUserAuthKit;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.Scope;

/**
 * 角色Sn Directive <br>
 * rsn <br>
 * 用法:
 * <pre>#rsn('jboltroot')
     ...
 #end</pre>
 */
public class RoleSnDirective extends Directive {

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        Long adminuserId = EvdaLioUserKit.getUserId();
        if (adminuserId != null) {
            boolean success = EvdaLioUserAuthKit.hasRoleSn(adminuserId, false, getRoleSnArray(scope));
            if (success) {
                stat.exec(env, scope, writer);
            }
        }
    }

    private String[] getRoleSnArray(Scope scope) {
        // All arguments are evaluated before the check. A single non-String, as in #rsn('a', 1),
        // throws IllegalArgumentException, and nothing renders.
        Object[] values = exprList.evalExprList(scope);
        String[] ret = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                ret[i] = values[i].toString();
            } else {
                throw new IllegalArgumentException("角色SN只能为 String 类型");
            }
        }
        return ret;
    }

    /**
     * Returning true makes the parser require a matching #end, and the content enclosed by it
     * becomes stat.
     */
    public boolean hasEnd() {
        return true;
    }
}
