package cn.evdalio.core.cache;

import cn.evdalio.core.model.OnlineUser;
import cn.evdalio.core.model.User;
import cn.evdalio.core.service.EvdaLioOnlineUserService;

import com.jfinal.aop.Aop;

/**
 * 在线用户缓存
 */
public class EvdaLioOnlineUserCache extends EvdaLioCache {
	public static final EvdaLioOnlineUserCache me = new EvdaLioOnlineUserCache();
	EvdaLioOnlineUserService service = Aop.get(EvdaLioOnlineUserService.class);
	private static final String TYPE_NAME = "online_user";

	/**
	 * 获取在线用户对象
	 * @param id
	 * @return
	 */
	public OnlineUser get(Long id) {
		return service.findById(id);
	}

	/**
	 * 获取在线用户对象
	 * @param sessionId
	 * @return
	 */
	public OnlineUser getBySessionId(String sessionId) {
	   // The session id is the key for the cached online user.
	   return service.getCacheByKey(sessionId);
	}

	/**
	 * 根据sessionId获取当前缓存的用户对象
	 * @param sessionId
	 * @return
	 */
	public User getUserBySessionId(String sessionId){
		OnlineUser onlineUser = getBySessionId(sessionId);
		if(onlineUser==null) {
			return null;
		}
		// The user is resolved again through EvdaLioUserCache by the stored userId, so a session
		// whose user cannot be found also yields null.
		return EvdaLioUserCache.me.get(onlineUser.getUserId());
	}
 
 

	/**
	 * 获取当前登录SessionId对应的userId
	 * @param sessionId
	 * @return 如果userId不存在则返回null
	 */
	public Object getUserIdBySessionId(String sessionId) {
		User user = getUserBySessionId(sessionId);
		// Null means either an unknown session or a missing user.
		return user==null?null:user.getId();
	}
	
	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}

}
