/*
 * Collects permission keys for roles and checks whether a user holds permissions. Role menu keys
 * come from MenuPermissionService. Button keys come from joining the button permission table with
 * the button table. checkUserHasPermission instead reads the role and user key sets from
 * EvdaLioPermissionCache and merges them into a private copy before matching.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.cache.EvdaLioPermissionCache;
import cn.evdalio.core.cache.EvdaLioUserCache;
import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.common.enums.PermissionObjectTypeEnum;
import cn.evdalio.core.model.Permission;
import cn.evdalio.core.model.RolePermission;
import cn.evdalio.core.model.User;
import cn.evdalio.core.service.base.EvdaLioBaseService;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.aop.Inject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 角色权限 service
 * 角色的菜单和按钮授权由 MenuPermissionService 写入 base_menu_permission 和 base_button_permission，从这两张表读取
 */
public class EvdaLioRolePermissionService extends EvdaLioBaseService<RolePermission> {

	protected RolePermission dao = new RolePermission().dao();

	@Inject
	private MenuPermissionService menuPermissionService;
	@Inject
	private ButtonPermissionService buttonPermissionService;
	@Inject
	private EvdaLioPermissionBtnService permissionBtnService;

	@Override
	protected RolePermission dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.ROLE.getValue();
	}

	/**
	 * 获取角色组被授予的菜单和按钮权限key 每次返回新的可修改Set
	 * @param roleIds 多个用,号分隔
	 * @return
	 */
	public Set<String> getPermissionsKeySetByRoles(String roleIds) {
		Set<String> keySet = new HashSet<>();
		Long[] ids = EvdaLioArrayUtil.toDisLong(roleIds);
		if (notOk(ids)) {
			return keySet;
		}
		// The ids are joined back into one comma list, so the menu lookup and the IN clause below
		// receive the same list.
		String roles = EvdaLioArrayUtil.join(ids, ",");
		addKeys(keySet, menuPermissionService.getRoleMenuPermissionKeys(roles));
		// Selects distinct button permission_key values for non-deleted grants whose object is a
		// role in the list; grants are matched to buttons by btn_id.
		List<String> buttonKeys = query(selectSql().distinct("b.permission_key").from(buttonPermissionService.table(), "this").innerJoin(permissionBtnService.table(), "b", " b.id = this.btn_id ")
				.eq("this.object_type", PermissionObjectTypeEnum.ROLE.getValue()).in("this.object_id", roles).eq("this.is_deleted", "0"));
		addKeys(keySet, buttonKeys);
		return keySet;
	}

	/**
	 * 检测用户是否拥有权限 角色权限和用户单独被授予的权限都算
	 * 系统超管另外拥有系统超管默认权限
	 * @param userId
	 * @param checkAll true 需拥有全部权限 false 拥有其一即可
	 * @param permissionKeys
	 * @return
	 */
	public boolean checkUserHasPermission(Long userId, boolean checkAll, String... permissionKeys) {
		if (notOk(userId) || notOk(permissionKeys)) {
			return false;
		}
		User user = EvdaLioUserCache.me.get(userId);
		if (user == null) {
			return false;
		}
		//复制一份 不修改缓存中的Set
		Set<String> keySet = new HashSet<>();
		Set<String> roleKeySet = EvdaLioPermissionCache.me.getRolePermissionKeySet(user.getRoles());
		if (roleKeySet != null) {
			keySet.addAll(roleKeySet);
		}
		Set<String> userKeySet = EvdaLioPermissionCache.me.getUserPermissionKeySet(userId);
		if (userKeySet != null) {
			keySet.addAll(userKeySet);
		}
		boolean isSystemAdmin = Boolean.TRUE.equals(user.getIsSystemAdmin());
		for (String key : permissionKeys) {
			// A null key never counts. A system admin also holds any key whose permission is
			// marked as a system admin default.
			boolean has = key != null && (keySet.contains(key) || (isSystemAdmin && isSystemAdminDefault(key)));
			// Example: with keys a and b where only a is held, checkAll true fails on b, while
			// checkAll false returns true at a.
			if (checkAll && !has) {
				return false;
			}
			if (!checkAll && has) {
				return true;
			}
		}
		// Reaching this line means every key matched when checkAll is true, or no key matched when
		// it is false.
		return checkAll;
	}

	private boolean isSystemAdminDefault(String permissionKey) {
		Permission permission = EvdaLioPermissionCache.me.getByKey(permissionKey);
		// A key with no cached permission counts as not a default.
		return permission != null && Boolean.TRUE.equals(permission.getIsSystemAdminDefault());
	}

	/**
	 * Null lists and null entries are skipped, so the result set never contains null.
	 */
	private void addKeys(Set<String> keySet, List<String> keys) {
		if (keys != null) {
			for (String key : keys) {
				if (key != null) {
					keySet.add(key);
				}
			}
		}
	}
}
