/*
 * Keeps the current user's id, session id and screen-lock flag in TransmittableThreadLocal fields
 * and works out everything else about that user on demand. Most getters read the id with
 * getUserId. They then look up the User through EvdaLioUserCache, or department and role data
 * through EvdaLioDeptCache and EvdaLioRoleCache. getOnlineUser goes through the session id
 * instead. The setters must run on the current thread before the getters: with no id set, the
 * user-based getters return null or false, or pass null on to a cache. clear removes all three
 * values so a reused thread starts with none.
 */
package cn.evdalio.core.kit;

import cn.evdalio.core.cache.EvdaLioDeptCache;
import cn.evdalio.core.cache.EvdaLioOnlineUserCache;
import cn.evdalio.core.cache.EvdaLioRoleCache;
import cn.evdalio.core.cache.EvdaLioUserCache;
import cn.evdalio.core.model.OnlineUser;
import cn.evdalio.core.model.User;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.jfinal.kit.StrKit;

import java.util.List;

/**
 * JBolt当前登录用户Kit
 */
public class EvdaLioUserKit {
	private final static TransmittableThreadLocal<String> evdalioSessionIdTL = new TransmittableThreadLocal<String>();//在ThreadLocal中保存JBoltSession编号 方便快速获取
	private final static TransmittableThreadLocal<Long> evdalioUserTL = new TransmittableThreadLocal<Long>();//在ThreadLocal中保存登录用户ID 方便快速获取
	private final static TransmittableThreadLocal<Boolean> evdalioUserScreenLockedTL = new TransmittableThreadLocal<Boolean>();//用于判定用户屏幕是否锁定了

	/**
	 * 设置用户锁屏
	 */
	public static void setScreenIsLocked() {
		evdalioUserScreenLockedTL.set(true);
	}

	/**
	 * 判断用户屏幕是否锁定
	 * 
	 * @return
	 */
	public static boolean userScreenIsLocked() {
		Boolean result = evdalioUserScreenLockedTL.get();
		// A flag never set on this thread reads as null and counts as unlocked.
		return result != null && result;
	}

	/**
	 * 清除TransmittableThreadLocal锁屏缓存
	 */
	public static void removeScreenLocked() {
		evdalioUserScreenLockedTL.remove();
	}

	/**
	 * 1 清理用户Id缓存
	 */
	public static void removeUserId() {
		evdalioUserTL.remove();
	}

	/**
	 * 1 获取登录用户对象
	 * 
	 * @return
	 */
	public static User getUser() {
		// Passes this thread's id straight to the user cache, null included.
		return EvdaLioUserCache.me.get(getUserId());
	}

	/**
	 * 2 获取登录用户ID
	 * 
	 * @return
	 */
	public static Long getUserId() {
		return evdalioUserTL.get();
	}

	/**
	 * 3 获取登录用户的部门id
	 * 
	 * @return
	 */
	public static Long getUserDeptId() {
		return EvdaLioUserCache.me.getDeptId(getUserId());
	}

	/**
	 * 3 获取登录用户数据权限
	 * 
	 * @return
	 */
	public static Integer getUserOfModule() {
		return EvdaLioUserCache.me.getOfModule(getUserId());
	}

	/**
	 * 判断当前用户是否为平台内置管理员
	 * @return
	 */
	public static boolean isPlatformInnerAdminUser() {
		return EvdaLioUserCache.me.isPlatformInnerAdminUser(getUserId());
	}
	
	/**
	 * 3 获取当前用户数据权限描述
	 * 
	 * @return
	 */
	public static String getUserOfMoudleLink() {
		return EvdaLioUserCache.me.getOfModuleLink(getUserId());
	}

	/**
	 * 4 获取登录用户部门Sn
	 * 
	 * @return
	 */
	public static String getUserDeptSn() {
		User user = getUser();
		// Reads the dept id from the full User, unlike getUserDeptId, which asks the user cache
		// for it directly. A missing user gives null.
		return user == null ? null : EvdaLioDeptCache.me.getSn(user.getDeptId());
	}

	/**
	 * 5 获取登录用户部门名称
	 * 
	 * @return
	 */
	public static String getUserDeptName() {
		User user = getUser();
		return user == null ? null : EvdaLioDeptCache.me.getName(user.getDeptId());
	}

	/**
	 * 6 主动写入一个登录用户id到 TransmittableThreadLocal<Long> 在当前请求线程 用于当前用户判定
	 * 
	 * @param userId
	 */
	public static void setUserId(Long userId) {
		evdalioUserTL.set(userId);
	}

	/**
	 * 根据用户id获取用户名称
	 * 
	 * @return
	 */
	public static String getUserName() {
		User user = getUser();
		return user == null ? null : user.getName();
	}

	/**
	 * 根据用户id获取用户头像路径
	 * 
	 * @return
	 */
	public static String getUserAvatar() {
		User user = getUser();
		return user == null ? null : user.getAvatar();
	}

	/**
	 * 根据用户id获取用户登录账户
	 * 
	 * @return
	 */
	public static String getUserUserName() {
		User user = getUser();
		return user == null ? null : user.getUsername();
	}

	/**
	 * 根据用户id获取用户拥有的角色id字符串
	 * 
	 * @return
	 */
	public static String getUserRoleIds() {
		User user = getUser();
		return user == null ? null : user.getRoles();
	}

	/**
	 * 根据用户id获取用户拥有的角色sn字符串(逗号分隔)
	 * 
	 * @return
	 */
	public static String getUserRoleSns() {
		String roleIds = getUserRoleIds();
		// StrKit.isBlank covers both a missing user and an empty role string, so the role cache is
		// only asked about non-blank id strings.
		return StrKit.isBlank(roleIds) ? null : EvdaLioRoleCache.me.getSnStrByIds(roleIds);

	}

	/**
	 * 根据用户id获取用户拥有的角色sn List集合
	 * 
	 * @return
	 */
	public static List<String> getUserRoleSnList() {
		String roleIds = getUserRoleIds();
		// Returns null, not an empty list, when there are no role ids.
		return StrKit.isBlank(roleIds) ? null : EvdaLioRoleCache.me.getSnListByIds(roleIds);
	}

	/**
	 * 判定用户是否是系统管理员
	 * 
	 * @return
	 */
	public static boolean isSystemAdmin() {
		User user = getUser();
		if (user == null) {
			return false;
		}
		return user.getIsSystemAdmin();
	}

	/**
	 * 判定用户是否启用
	 * 
	 * @return
	 */
	public static boolean isEnable() {
		User user = getUser();
		if (user == null) {
			return false;
		}
		return user.getEnable();
	}

	/**
	 * 设置TransmittableThreadLocal sessionId
	 * 
	 * @param sessionId
	 */
	public static void setUserSessionId(String sessionId) {
		evdalioSessionIdTL.set(sessionId);
	}

	/**
	 * 获取用户sessionId
	 * 
	 * @return
	 */
	public static String getUserSessionId() {
		return evdalioSessionIdTL.get();
	}

	/**
	 * 移除当前TransmittableThreadLocal中的SessionId
	 */
	public static void removeUserSessionId() {
		evdalioSessionIdTL.remove();
	}

	/**
	 * 获取在线用户中的当前用户
	 * 
	 * @return
	 */
	public static OnlineUser getOnlineUser() {
		// Looks the user up by this thread's session id, not by user id, so setUserSessionId must
		// have run first.
		return EvdaLioOnlineUserCache.me.getBySessionId(getUserSessionId());
	}

	/**
	 * 清理所有用户相关缓存
	 */
	public static void clear() {
		// All three thread-local values are removed. Leaving one set would let later work on the
		// same reused thread see the previous user.
		EvdaLioUserKit.removeUserId();
		EvdaLioUserKit.removeUserSessionId();
		EvdaLioUserKit.removeScreenLocked();
	}
}
