package cn.evdalio.core.permission;

import cn.evdalio.core.api.EvdaLioApiBaseController;
import cn.evdalio.core.api.EvdaLioApiKit;
import cn.evdalio.core.kit.EvdaLioControllerKit;

import com.jfinal.aop.Interceptor;
import com.jfinal.aop.Invocation;
import com.jfinal.core.Controller;

/**
 * API接口登陆及权限验证拦截器
 */

public class EvdaLioApiAuthInterceptor implements Interceptor {
    @Override
    public void intercept(Invocation inv) {
        Controller ctl = inv.getController();
        if (!(ctl instanceof EvdaLioApiBaseController)) {
            throw new RuntimeException("控制器需要继承 EvdaLioApiBaseController");
        }
        final EvdaLioApiBaseController controller = (EvdaLioApiBaseController) ctl;
        // Login is decided by EvdaLioApiKit rather than the controller. The cast is only needed to
        // render the not-login response, which reuses the admin renderer.
        boolean isSystemUser = EvdaLioApiKit.isSystemUser();
        if (isSystemUser == false) {
            EvdaLioControllerKit.renderAdminInterceptorNotLoginInfo(controller);
            return;
        }
        // 登录用户通过权限的验证
        EvdaLioAuthInterceptorKit.intercept(inv);
    }
}
