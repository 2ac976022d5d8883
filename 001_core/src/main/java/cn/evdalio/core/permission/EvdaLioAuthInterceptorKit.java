/*
 * Decides whether the logged-in user may run an intercepted action, then runs it with data-scoped
 * department codes. intercept checks, in order: login, uncheck annotations on the controller and
 * then the method, a system-admin shortcut, and finally whether the user holds the keys required
 * by CheckPermission. The held keys are the user's role keys merged with their personal keys from
 * EvdaLioPermissionCache. Every allowed path goes through invokeWithDataPermission, which sets
 * codes from CheckDataPermission before invoking and clears them in finally. Each denial renders a
 * failure and returns without invoking.
 */
package cn.evdalio.core.permission;

import cn.hutool.core.collection.CollUtil;
import cn.evdalio.core.Interceptor.EvdaLioSecurityCheck;
import cn.evdalio.core.annotation.CheckDataPermission;
import cn.evdalio.core.cache.EvdaLioPermissionCache;
import cn.evdalio.core.kit.DataPermissionKit;
import cn.evdalio.core.kit.EvdaLioControllerKit;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.User;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.aop.Invocation;
import com.jfinal.core.Controller;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限工具类
 */
public class EvdaLioAuthInterceptorKit {
    /**
     * 权限拦截方法
     *
     * @param inv
     */
    public static void intercept(Invocation inv) {
        final Controller controller = inv.getController();
        final User user = EvdaLioUserKit.getUser();
        if (user == null) {
            EvdaLioControllerKit.renderAdminInterceptorNotLoginInfo(controller);
            return;
        }
        final Method method = inv.getMethod();
        //检查权限的优先级
        //1.1 以无需权限校验注解优先  如果有UnCheck以它为准
        //1.2 Method上的权限校验优先，其次以Controller的权限校验
        //1.3 如果最终开放给角色的权限key没有  不允许访问
        //1.4 如果分给角色的权限key没有这一条 不允许访问
        //2.1 如果当前用户管理员角色拥有当前Controller的权限资源校验  以checkAll配合权限key判断
        //2.2 如果当前用户管理员角色不拥有当前权限，但是开放了无需校验，那么可以访问

        //如果有无需授权的注解  那么只要登录了就能访问
        //先检查Controller上有无注解 如果有 优先读取这个 整个Controller的Method都可以访问
        if (EvdaLioSecurityCheck.isUncheck(controller)) {
            // The controller is tested before the method, so an unchecked controller opens every
            // action, whatever CheckPermission annotations its methods carry.
            invokeWithDataPermission(inv, method, user);
            return;
        }
        if (EvdaLioSecurityCheck.isUncheck(method)) {
            invokeWithDataPermission(inv, method, user);
            return;
        }


        String[] permissionKeys = null;
        // System admins get two extra chances before the ordinary key check: an uncheck rule just
        // for admins, and keys that admins hold by default.
        if (user.getIsSystemAdmin()) {
            if (EvdaLioSecurityCheck.isUncheckIfSystemAdmin(controller, method)) {
                invokeWithDataPermission(inv, method, user);
                return;
            }
            //2.1 如果当前用户管理应用角色拥有所有  以checkAll 配合能获取的权限key情况判断
            //取权限部分
            permissionKeys = getPermissionKeys(controller, method);
            // For an admin, no declared keys means denial before the default-permission test is
            // reached.
            if (EvdaLioArrayUtil.isEmpty(permissionKeys)) {
                EvdaLioControllerKit.renderFail(controller, "无权访问,当前访问资源尚未设置任何可校验权限");
                return;
            }
            //检查是否属于系统管理员默认拥有的权限
            boolean checkAll = isCheckAll(controller, method);
            // If this returns false, the admin falls through to the same role-and-user key check
            // as any other user, reusing the permissionKeys already computed.
            boolean isSystemAdminDefault = EvdaLioSecurityCheck.checkIsSystemAdminDefaultPermission(checkAll, permissionKeys);
            if (isSystemAdminDefault) {
                invokeWithDataPermission(inv, method, user);
                return;
            }
        } else {
            permissionKeys = getPermissionKeys(controller, method);
        }
        if (EvdaLioArrayUtil.isEmpty(permissionKeys)) {
            EvdaLioControllerKit.renderFail(controller, "无权访问,当前访问资源尚未设置任何可校验权限");
            return;
        }


        //拿到登录用户的角色身份ID和登录到用户本身可能拥有的权限
        String roleIds = EvdaLioUserKit.getUserRoleIds();
        //角色拥有权限
        Set<String> permissionKeySet = EvdaLioPermissionCache.me.getRolePermissionKeySet(roleIds);
        //用户单独拥有的权限
        Set<String> userPermissionKeySet = EvdaLioPermissionCache.me.getUserPermissionKeySet(user.getId());

        //合并两个权限Set
        if (CollUtil.isNotEmpty(userPermissionKeySet)) {
            // A null or empty role set is replaced by a new set so addAll has a target.
            // A copy, so the set held by the role cache is not changed.
            permissionKeySet = CollUtil.isEmpty(permissionKeySet) ? new HashSet<>() : new HashSet<>(permissionKeySet);
            permissionKeySet.addAll(userPermissionKeySet);
        }

        // Reached only when both the role set and the user set are null or empty; a user with only
        // personal keys passes because of the merge above.
        if (permissionKeySet == null || permissionKeySet.isEmpty()) {
            EvdaLioControllerKit.renderFail(controller, "无权访问，当前用户所属角色下尚未分配任何权限");
            return;
        }

        boolean checkAll = isCheckAll(controller, method);
        // checkAll is read with the same method-over-controller precedence as the keys and passed
        // with the merged set to checkHasPermission.
        boolean exist = EvdaLioSecurityCheck.checkHasPermission(checkAll, permissionKeySet, permissionKeys);

        if (!exist) {
            EvdaLioControllerKit.renderFail(controller, "无权访问");
            return;
        }
        invokeWithDataPermission(inv, method, user);
        return;

    }

    /**
     * 有注解检查权限操作中，获取checkAll属性
     */
    public static boolean isCheckAll(final Controller controller, final Method method) {
        // 如果Method有权限检查注解
        boolean mc = EvdaLioSecurityCheck.isPermissionCheck(method);
        // The method annotation wins: its checkAll is returned even when the controller also
        // carries CheckPermission, and with neither annotation the result is false.
        if (mc) {
            CheckPermission per = method.getAnnotation(CheckPermission.class);
            return per.checkAll();
        }
        // 如果controller有权限检查注解
        boolean cc = EvdaLioSecurityCheck.isPermissionCheck(controller);
        if (cc) {
            CheckPermission per = controller.getClass().getAnnotation(CheckPermission.class);
            return per.checkAll();
        }
        return false;
    }

    /**
     * 根据目标方法和目标对象得到该方法的所需访问的权限
     *
     * @param controller 目标类
     * @param method     目标方法
     * @return 该方法的访问权限，null表示不使用权限注解
     */
    public static String[] getPermissionKeys(final Controller controller, final Method method) {
        // 如果Method有权限检查注解
        boolean mc = EvdaLioSecurityCheck.isPermissionCheck(method);
        // 如果controller有权限检查注解
        boolean cc = EvdaLioSecurityCheck.isPermissionCheck(controller);
        // null is returned here when neither level is annotated, and further down when the winning
        // annotation has an empty value; intercept treats both as a denial.
        if (!mc && !cc)
            return null;
        String[] permissionKeys = null; // 权限数组

        // 如果存在method级检查 和 类级检查，则以方法及为准
        // 如果Method有权限检查注解
        if (mc) {
            CheckPermission per = method.getAnnotation(CheckPermission.class);
            String[] value = per.value();
            // An empty method-level value returns null at once and does not fall back to the
            // controller. For example, method @CheckPermission({}) on a controller with {"x"}
            // yields null, not {"x"}.
            if (value == null || value.length == 0) {
                return null;
            }
            permissionKeys = value;
        }
        // 如果controller有权限检查注解
        if (cc && permissionKeys == null) {
            CheckPermission per = controller.getClass().getAnnotation(CheckPermission.class);
            String[] values = per.value();
            if (values == null || values.length == 0) {
                return null;
            }
            permissionKeys = values;
        }
        return permissionKeys;
    }

    /**
     * 处理数据权限：当方法上有CheckDataPermission注解时，设置访问权限
     *
     * @param method 要检查的方法对象
     * @param user   当前登录用户
     */
    private static void processDataPermission(Method method, User user) {
        // 检查方法是否有CheckDataPermission注解
        if (DataPermissionKit.isAnnotatedWithCheckDataPermission(method)) {
            // 获取方法上的CheckDataPermission注解
            CheckDataPermission per = method.getAnnotation(CheckDataPermission.class);
            // 获取用户的可访问部门编码列表
            List<String> accessCdepcodes = DataPermissionKit.getAccessCdepcodes(user, per.operation(), per.type());
            // 如果列表不为空，设置访问权限
            if (CollUtil.isNotEmpty(accessCdepcodes)) {
                // An empty code list sets nothing, but invokeWithDataPermission still calls clear
                // after the action.
                DataPermissionKit.setAccessCdepcodes(accessCdepcodes);
            }
        }
    }


    /**
     * 执行方法并处理数据权限：在执行方法前设置数据权限，执行完成后清理数据权限
     *
     * @param inv    拦截器调用对象
     * @param method 要执行的方法对象
     * @param user   当前登录用户
     */
    public static void invokeWithDataPermission(Invocation inv, Method method, User user) {
        // The finally runs clear even when processDataPermission or the action throws, so the
        // department codes set for this call do not stay in DataPermissionKit afterwards.
        try {
            // 处理方法上的数据权限设置
            processDataPermission(method, user);
            // 执行方法
            inv.invoke();
        } finally {
            // 方法执行完成后，清理数据权限
            DataPermissionKit.clear();
        }
    }
}
