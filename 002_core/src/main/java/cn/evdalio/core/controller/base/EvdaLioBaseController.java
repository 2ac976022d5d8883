/*
 * Base controller that adds a back-office login check. The check reads the session cookie, looks
 * up the online user cache and then fills the user context kept by EvdaLioUserKit.
 */
package cn.evdalio.core.controller.base;

import cn.evdalio.core.cache.EvdaLioOnlineUserCache;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.OnlineUser;

import com.jfinal.core.Controller;
import com.jfinal.kit.StrKit;

/**
 * Controller基类
 */
public class EvdaLioBaseController extends Controller {
	/**
	 * 保存登录会话编号(jb_online_user.session_id)的Cookie名
	 */
	public static final String SESSION_ID_KEY = "evdaliosid";

	/**
	 * 判断后台用户是否登录
	 * 根据Cookie中的会话编号找到在线用户记录，未过期且在线状态正常时 设置当前线程的登录用户
	 * @return
	 */
	public boolean isAdminLogin() {
		String sessionId = getCookie(SESSION_ID_KEY);
		if (StrKit.isBlank(sessionId)) {
			return false;
		}
		OnlineUser onlineUser = EvdaLioOnlineUserCache.me.getBySessionId(sessionId);
		// A missing record, an expired flag or a bad online state returns false before any user
		// state is set, so a failed check leaves EvdaLioUserKit untouched.
		if (onlineUser == null || onlineUser.getIsExpiration() || !onlineUser.isOnlineOk()) {
			return false;
		}
		EvdaLioUserKit.setUserSessionId(sessionId);
		EvdaLioUserKit.setUserId(onlineUser.getUserId());
		// Boolean.TRUE.equals treats a null lock flag as unlocked.
		if (Boolean.TRUE.equals(onlineUser.getScreenLocked())) {
			EvdaLioUserKit.setScreenIsLocked();
		}
		return true;
	}
}
