/*
 * A JFinal interceptor for admin actions. It throws if the controller is not an
 * EvdaLioBaseController. It renders a not-logged-in response when no admin is logged in. Otherwise
 * it passes the invocation to EvdaLioAuthInterceptorKit for the permission check.
 */
package cn.evdalio.core.permission;

import cn.evdalio.core.controller.base.EvdaLioBaseController;
import cn.evdalio.core.kit.EvdaLioControllerKit;

import com.jfinal.aop.Interceptor;
import com.jfinal.aop.Invocation;
import com.jfinal.core.Controller;

/**
 * 管理后台登陆及权限验证拦截器
 */

public class EvdaLioAdminAuthInterceptor implements Interceptor {
    @Override
    public void intercept(Invocation inv) {
        Controller ctl = inv.getController();
        // The login check needs isAdminLogin from the base controller, so other controllers fail
        // here.
        if (!(ctl instanceof EvdaLioBaseController)) {
            throw new RuntimeException("控制器需要继承 EvdaLioBaseController");
        }
        final EvdaLioBaseController controller = (EvdaLioBaseController) ctl;
        boolean isAdminLogin = controller.isAdminLogin();
        if (isAdminLogin == false) {
            EvdaLioControllerKit.renderAdminInterceptorNotLoginInfo(controller);
            // Returning without inv.invoke() means the action never runs for a visitor who is not
            // logged in.
            return;
        }
        // 登录用户通过权限的验证
        EvdaLioAuthInterceptorKit.intercept(inv);
    }
}
