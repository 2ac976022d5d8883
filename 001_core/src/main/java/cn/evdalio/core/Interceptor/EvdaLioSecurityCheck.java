/*
 * Answers the yes/no questions a permission check asks: whether the controller class or action
 * method carries @UnCheck, @UnCheckIfSystemAdmin or @CheckPermission, and whether a list of
 * permission keys is satisfied. The two key checks share one loop shape. In all-mode the first
 * failing key returns false, in any-mode the first passing key returns true, and reaching the end
 * of the loop returns checkAll. Admin-default status is read from EvdaLioPermissionCache, while
 * the owned keys are passed in as a set by the caller.
 */
package cn.evdalio.core.Interceptor;

import cn.evdalio.core.cache.EvdaLioPermissionCache;
import cn.evdalio.core.model.Permission;
import cn.evdalio.core.permission.CheckPermission;
import cn.evdalio.core.permission.UnCheck;
import cn.evdalio.core.permission.UnCheckIfSystemAdmin;

import com.jfinal.core.Controller;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * 权限校验时的注解判断和权限Key判断
 */
public class EvdaLioSecurityCheck {
    /**
     * Controller上是否有 @UnCheck
     */
    public static boolean isUncheck(Controller controller) {
        return controller.getClass().isAnnotationPresent(UnCheck.class);
    }

    /**
     * Method上是否有 @UnCheck
     */
    public static boolean isUncheck(Method method) {
        return method.isAnnotationPresent(UnCheck.class);
    }

    /**
     * Controller或Method上是否有 @UnCheckIfSystemAdmin
     */
    public static boolean isUncheckIfSystemAdmin(Controller controller, Method method) {
        // The two annotations are ORed, so a class-level annotation applies to every method of
        // that controller.
        return controller.getClass().isAnnotationPresent(UnCheckIfSystemAdmin.class) || method.isAnnotationPresent(UnCheckIfSystemAdmin.class);
    }

    /**
     * Method上是否有 @CheckPermission
     */
    public static boolean isPermissionCheck(Method method) {
        return method.isAnnotationPresent(CheckPermission.class);
    }

    /**
     * Controller上是否有 @CheckPermission
     */
    public static boolean isPermissionCheck(Controller controller) {
        return controller.getClass().isAnnotationPresent(CheckPermission.class);
    }

    /**
     * 校验权限Key是否是系统管理员默认拥有的权限
     *
     * @param checkAll       true 全部都是才通过 false 有一个是即通过
     * @param permissionKeys
     * @return
     */
    public static boolean checkIsSystemAdminDefaultPermission(boolean checkAll, String[] permissionKeys) {
        // A request with no keys counts as a failure, not a pass, in both modes.
        if (permissionKeys == null || permissionKeys.length == 0) {
            return false;
        }
        for (String key : permissionKeys) {
            boolean isDefault = isSystemAdminDefault(key);
            if (checkAll && !isDefault) {
                return false;
            }
            if (!checkAll && isDefault) {
                return true;
            }
        }
        // Reached only when no key ended the loop: in all-mode every key was a default, and in
        // any-mode none was. Example: with keys {a, b} and only a being a default, checkAll=true
        // stops at b with false, and checkAll=false stops at a with true.
        return checkAll;
    }

    private static boolean isSystemAdminDefault(String permissionKey) {
        Permission permission = EvdaLioPermissionCache.me.getByKey(permissionKey);
        // A key missing from the cache, a null flag or a permission marked deleted all count as
        // not default.
        return permission != null
                && Boolean.TRUE.equals(permission.getIsSystemAdminDefault())
                && !Boolean.TRUE.equals(permission.getIsDeleted());
    }

    /**
     * 校验拥有的权限Key集合是否满足要求的权限Key
     *
     * @param checkAll         true 全部拥有才通过 false 拥有一个即通过
     * @param permissionKeySet 拥有的权限Key
     * @param permissionKeys   要求的权限Key
     * @return
     */
    public static boolean checkHasPermission(boolean checkAll, Set<String> permissionKeySet, String[] permissionKeys) {
        // An empty owned set fails here before any key is compared.
        if (permissionKeySet == null || permissionKeySet.isEmpty() || permissionKeys == null || permissionKeys.length == 0) {
            return false;
        }
        for (String key : permissionKeys) {
            boolean has = permissionKeySet.contains(key);
            if (checkAll && !has) {
                return false;
            }
            if (!checkAll && has) {
                return true;
            }
        }
        // Same ending rule as the admin-default check: true after a full all-mode pass, false
        // after an any-mode pass with no hit.
        return checkAll;
    }
}
