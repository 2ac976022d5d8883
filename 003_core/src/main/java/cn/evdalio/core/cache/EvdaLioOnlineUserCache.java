package cn.evdalio.core.cache;

import cn.evdalio.core.model.OnlineUser;
import cn.evdalio.core.model.User;
import cn.evdalio.core.service.EvdaLioOnlineUserService;

import com.jfinal.aop.Aop;

import java.util.List;

/**
 * 在线用户模块缓存类
 * @ClassName:  EvdaLioOnlineUserCache   
 */
public class EvdaLioOnlineUserCache extends EvdaLioCache {
	/**
	 * Shared instance. The service is fetched through Aop when the instance is built.
	 */
	public static final EvdaLioOnlineUserCache me = new EvdaLioOnlineUserCache();
	EvdaLioOnlineUserService service=Aop.get(EvdaLioOnlineUserService.class);
	private final static String TYPE_NAME="online_user";
	/**
	 	根据主键ID获取
	 */
	public OnlineUser get(Long id){
		return service.findById(id);
	}
	
	/**
	   *  根据SessionID获取
	 * @Title: getBySessionId
	 * @param sessionId
	 * @return
	 */
	public OnlineUser getBySessionId(String sessionId){
		return service.getCacheByKey(sessionId);
	}
	
	/**
	 * This is a two-step lookup: session to OnlineUser, then userId to User through
	 * EvdaLioUserCache. It returns null when no online record exists for the session.
	 */
	public User getUserBySessionId(String sessionId){
		OnlineUser onlineUser=getBySessionId(sessionId);
		return onlineUser==null?null:EvdaLioUserCache.me.get(onlineUser.getUserId());
	}

	/**
	 * It returns null when either step of the session lookup finds nothing.
	 */
	public Object getUserIdBySessionId(String sessionId){
		User user=getUserBySessionId(sessionId);
		return user==null?null:user.getId();
	}

	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}

	/**
	 * 获取全部在线用户列表
	 * @Title: getAllOnlineUsers
	 * @return
	 */
	public List<OnlineUser> getAllOnlineUsers() {
		return service.getAllOnlineUsers();
	}
}
