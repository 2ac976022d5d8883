/*
 * User service. It checks roles by role id or by role sn, tells whether a department is referenced
 * by any user, lists the distinct role groups stored on users, and creates a tenant's admin user
 * in that tenant's own table.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.bean.EvdaLioOfModuleInfo;
import cn.evdalio.core.cache.EvdaLioRoleCache;
import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.db.util.EvdaLioDbKit;
import cn.evdalio.core.kit.EvdaLioSnowflakeKit;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.User;
import cn.evdalio.core.service.base.EvdaLioBaseService;
import cn.evdalio.core.util.EvdaLioArrayUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.SecureUtil;

import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.DbPro;
import com.jfinal.plugin.activerecord.Record;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 用户 service
 * 本 service 对应的 model 为: {@link User}
 */
public class EvdaLioUserService extends EvdaLioBaseService<User> {
	/**
	 * 租户超级管理员的用户名
	 */
	private static final String TENANT_ADMIN_USERNAME = "admin";

	protected User dao = new User().dao();

	@Override
	protected User dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.USER.getValue();
	}

	/**
	 * 检测部门是否已被用户绑定使用
	 * @param deptId
	 * @return
	 */
	public boolean checkDeptInUse(Long deptId) {
		// True when at least one user row has this dept_id.
		return exists("dept_id", deptId);
	}

	/**
	 * 检测用户是否拥有角色
	 * @param userId
	 * @param checkAll true 需拥有全部角色 false 拥有其一即可
	 * @param roleIds
	 * @return
	 */
	public boolean checkUserHasRole(Long userId, boolean checkAll, Long... roleIds) {
		if (notOk(userId) || notOk(roleIds)) {
			return false;
		}
		// Reads through findById, which uses the auto cache when the User model enables idCache.
		User user = findById(userId);
		if (user == null || notOk(user.getRoles())) {
			return false;
		}
		// The roles column is parsed by EvdaLioArrayUtil.toDisLong into Long ids for matching.
		List<Long> userRoleIds = Arrays.asList(EvdaLioArrayUtil.toDisLong(user.getRoles()));
		for (Long roleId : roleIds) {
			// Null role ids count as not held. The any/all rule matches checkUserHasPermission: a
			// loop that ends without an early return returns checkAll.
			boolean has = roleId != null && userRoleIds.contains(roleId);
			if (checkAll && !has) {
				return false;
			}
			if (!checkAll && has) {
				return true;
			}
		}
		return checkAll;
	}

	/**
	 * 检测用户是否拥有角色 按角色编码sn
	 * @param userId
	 * @param checkAll true 需拥有全部角色 false 拥有其一即可
	 * @param roleSns
	 * @return
	 */
	public boolean checkUserHasRoleSn(Long userId, boolean checkAll, String... roleSns) {
		if (notOk(userId) || notOk(roleSns)) {
			return false;
		}
		User user = findById(userId);
		if (user == null || notOk(user.getRoles())) {
			return false;
		}
		// Role sns are resolved from EvdaLioRoleCache; a null list makes every sn count as not
		// held.
		List<String> userRoleSns = EvdaLioRoleCache.me.getSnListByIds(user.getRoles());
		for (String sn : roleSns) {
			boolean has = sn != null && userRoleSns != null && userRoleSns.contains(sn);
			if (checkAll && !has) {
				return false;
			}
			if (!checkAll && has) {
				return true;
			}
		}
		return checkAll;
	}

	/**
	 * 获取用户表中所有不同的角色组(roles字段值) 不含空值
	 * @return
	 */
	public List<String> getAllRoleGroups() {
		// Distinct values of the roles column. Values failing isOk are dropped, and the returned
		// list is never null.
		List<String> roles = query(selectSql().distinct("roles"));
		List<String> roleGroups = new ArrayList<>();
		if (roles != null) {
			for (String role : roles) {
				if (isOk(role)) {
					roleGroups.add(role);
				}
			}
		}
		return roleGroups;
	}

	/**
	 * 初始化租户的超级管理员用户 写入租户的用户分表 已存在则不处理
	 * 用户名admin 密码为随机值 sha256(密码+盐)存储 需由平台重置密码后交给租户使用
	 * @param tenantId
	 * @param tenantName
	 * @param tenantSn
	 */
	public void initTenantSystemAdminUser(String tenantId, String tenantName, String tenantSn) {
		String table = EvdaLioDbKit.getTenantTable(User.class, tenantId);
		DbPro db = Db.use(EvdaLioConfig.SAAS_TENANT_DATASOURCE_CONFIG_NAME);
		// The existence check and the insert both run on the tenant table through the tenant
		// datasource, so an existing admin user is left untouched.
		Long count = db.queryLong("select count(*) from " + table + " where username = ?", TENANT_ADMIN_USERNAME);
		if (count != null && count > 0) {
			return;
		}
		// The 32-character salt is stored in pwd_salt next to the hash. The random password itself
		// is not kept anywhere.
		String salt = RandomUtil.randomString(32);
		Date now = new Date();
		// The current operator's id is written as both creator and updater.
		Long operatorId = EvdaLioUserKit.getUserId();
		Record user = new Record()
				.set("id", EvdaLioSnowflakeKit.me.nextId())
				.set("username", TENANT_ADMIN_USERNAME)
				.set("password", SecureUtil.sha256(RandomUtil.randomString(32) + salt))
				.set("pwd_salt", salt)
				.set("name", "超级管理员")
				.set("enable", "1")
				.set("is_system_admin", "1")
				.set("of_module", EvdaLioOfModuleInfo.PLATFORM_INNER_ADMIN)
				.set("create_time", now)
				.set("create_user_id", operatorId)
				.set("update_time", now)
				.set("update_user_id", operatorId);
		db.save(table, user);
	}
}
