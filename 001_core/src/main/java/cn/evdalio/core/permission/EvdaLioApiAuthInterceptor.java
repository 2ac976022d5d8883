/*
 * JFinal interceptor that guards API controllers. It throws a RuntimeException for any controller
 * not extending EvdaLioApiBaseController. Methods marked as open run directly. Otherwise it
 * renders the not-logged-in reply unless EvdaLioApiKit reports a system user, and passes
 * everything else to EvdaLioAuthInterceptorKit.intercept for the permission-key checks.
 */
package cn.evdalio.core.permission;

import cn.evdalio.core.api.EvdaLioApiBaseController;
import cn.evdalio.core.api.EvdaLioApiKit;
import cn.evdalio.core.api.EvdaLioApplyJWT;
import cn.evdalio.core.api.OpenAPI;
import cn.evdalio.core.kit.EvdaLioControllerKit;

import com.jfinal.aop.Interceptor;
import com.jfinal.aop.Invocation;
import com.jfinal.core.Controller;

import java.lang.reflect.Method;

/**
 * EvdaLioApiAuthInterceptor
 * Api的权限校验拦截器
 */
public class EvdaLioApiAuthInterceptor implements Interceptor {

    @Override
    public void intercept(Invocation inv) {
        Controller ctl = inv.getController();
        // The wrong controller type is thrown rather than rendered, so a misconfigured controller
        // shows up as an exception instead of a reply.
        if (ctl instanceof EvdaLioApiBaseController == false) {
            throw new RuntimeException("控制器需要继承 EvdaLioApiBaseController");
        }

        EvdaLioApiBaseController controller = (EvdaLioApiBaseController) ctl;

        Method method = inv.getMethod();
        // Only the method annotation is read; OpenAPI or EvdaLioApplyJWT skips both the system-user
        // check and all permission checks.
        if (method.isAnnotationPresent(OpenAPI.class) || method.isAnnotationPresent(EvdaLioApplyJWT.class)) {
            inv.invoke();
            return;
        }
        boolean isSystemUser = EvdaLioApiKit.isSystemUser();
        if (isSystemUser == false) {
            EvdaLioControllerKit.renderAdminInterceptorNotLoginInfo(controller);
            return;
        }
        //处理后面的权限
        EvdaLioAuthInterceptorKit.intercept(inv);
    }
}
