package cn.evdalio.core.permission;

import cn.evdalio.core.service.EvdaLioRolePermissionService;
import cn.evdalio.core.service.EvdaLioUserService;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.aop.Aop;

/**
 * 用户权限验证工具类
 * 提供了一些工具根据角色字段去判定是否具备某些权限
 */
public class EvdaLioUserAuthKit {
    /**
     * Both services are resolved once when the class loads and shared by every static call.
     */
    private static EvdaLioUserService userService = Aop.get(EvdaLioUserService.class);
    private static EvdaLioRolePermissionService rolePermissionService = Aop.get(EvdaLioRolePermissionService.class);

    /**
     * 校验是否用户拥有过角色
     *
     * @param userId
     * @param checkAll 是否全部通过
     * @param roleIds
     * @return
     */
    public static boolean hasRole(Long userId, boolean checkAll, Long... roleIds) {
        return userService.checkUserHasRole(userId, checkAll, roleIds);
    }

    /**
     * 校验是否用户拥有过角色
     *
     * @param userId
     * @param checkAll    是否全部通过
     * @param roleIdsForDb
     * @return
     */
    public static boolean hasRole(Long userId, boolean checkAll, String roleIdsForDb) {
        // The string is converted by EvdaLioArrayUtil.toDisLong and then checked through the Long
        // overload.
        return hasRole(userId, checkAll, EvdaLioArrayUtil.toDisLong(roleIdsForDb));
    }

    public static boolean hasRoleSn(Long userId, boolean checkAll, String... roleSns) {
        return userService.checkUserHasRoleSn(userId, checkAll, roleSns);
    }

    /**
     * 校验是否用户拥有过角色
     *
     * @param userId
     * @param roleIds
     * @return
     */
    public static boolean hasRole(Long userId, Long... roleIds) {
        // Overloads without checkAll pass false, so holding any one of the given roles is enough.
        return hasRole(userId, false, roleIds);
    }

    /**
     * 校验是否用户拥有过角色
     *
     * @param userId
     * @param roleIdsForDb
     * @return
     */
    public static boolean hasRole(Long userId, String roleIdsForDb) {
        // Same default as above: checkAll is false for the string form of role ids.
        return hasRole(userId, false, roleIdsForDb);
    }

    public static boolean hasRoleSn(Long userId, String... roleSns) {
        return hasRoleSn(userId, false, roleSns);
    }

    /**
     * 校验是否用户拥有某些权限
     *
     * @param userId
     * @param checkAll       是否全部通过
     * @param permissionKeys
     * @return
     */
    public static boolean hasPermission(Long userId, boolean checkAll, String... permissionKeys) {
        return rolePermissionService.checkUserHasPermission(userId, checkAll, permissionKeys);
    }

    public static boolean hasPermission(Long userId, String... permissionKeys) {
        // With checkAll false, one matching permission key returns true.
        return hasPermission(userId, false, permissionKeys);
    }
}
