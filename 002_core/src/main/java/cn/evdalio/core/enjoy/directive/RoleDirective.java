package cn.evdalio.core.enjoy.directive;

import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.permission.EvdaLioUserAuthKit;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.Scope;

/**
 * 角色Directive<br>
 * r <br>
 * 用法:
 * <pre>#r(1)
     ...
 #end</pre>
 */
public class RoleDirective extends Directive {

    /**
     * With no logged-in user the body is skipped without checking roles.
     */
    public void exec(Env env, Scope scope, Writer writer) {
        Long adminuserId = EvdaLioUserKit.getUserId();
        if (adminuserId != null) {
            boolean success = EvdaLioUserAuthKit.hasRole(adminuserId, false, getRoleArray(scope));
            if (success) {
                stat.exec(env, scope, writer);
            }
        }
    }

    /**
     * Each argument must evaluate to an Integer or a Long, which is converted to Long through its
     * text. For example, #r(1, 2) gives [1L, 2L]. Any other type, including null, throws
     * IllegalArgumentException.
     */
    private Long[] getRoleArray(Scope scope) {
        Object[] values = exprList.evalExprList(scope);
        Long[] ret = new Long[values.length];
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Integer || values[i] instanceof Long) {
                ret[i] = Long.valueOf(values[i].toString());
            } else {
                throw new IllegalArgumentException("角色只能为 long 类型");
            }
        }
        return ret;
    }

    public boolean hasEnd() {
        return true;
    }
}
