/*
 * Online session record on jb_online_user, cached by session_id with idCache off, that adds
 * derived views of its state. The four state checks each compare the stored online state with one
 * EvdaLioUserOnlineState value and treat a null state as false.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.cache.EvdaLioUserCache;
import cn.evdalio.core.common.enums.EvdaLioUserOnlineState;
import cn.evdalio.core.enumutil.EvdaLioEnum;
import cn.evdalio.core.model.base.BaseOnlineUser;

/**
 *在线用户
 */
@TableBind(dataSource = "main", table ="jb_online_user", primaryKey = "id", idGenMode = "snowflake")
@EvdaLioAutoCache(idCache=false,keyCache=true,column="session_id")
public class OnlineUser extends BaseOnlineUser<OnlineUser> {
	/**
	 * 获取session是否已过期
	 * @return
	 */
	public boolean getIsExpiration() {
		// A session is expired once the current time in milliseconds is past the expiration time;
		// the expiration time must be set, since getTime is called on it directly. For example, an
		// expiration of 1000 with now at 1001 gives true, and with now at 1000 gives false.
		return System.currentTimeMillis()>this.getExpirationTime().getTime();
	}
	/**
	 * 获取username
	 * @return
	 */
	public String getUserUsername() {
		// Reads the username from the user cache by user id rather than from this record.
		return EvdaLioUserCache.me.getUserName(this.getUserId());
	}
	/**
	 * 获取在线状态名字
	 * @return
	 */
	public String getStateName() {
		return  EvdaLioEnum.getTextByValue(EvdaLioUserOnlineState.class,getOnlineState());
	}
	/**
	 * 判定是否状态正常
	 * @return
	 */
	public boolean isOnlineOk() {
		Integer state=this.getOnlineState();
		return state!=null&&state.intValue()==EvdaLioUserOnlineState.ONLINE.getValue();
	}
	/**
	 * 被强制下线
	 * @return
	 */
	public boolean isForcedOffline() {
		Integer state=this.getOnlineState();
		return state!=null&&state.intValue()==EvdaLioUserOnlineState.FORCED_OFFLINE.getValue();
	}
	/**
	 * 判断是否是自己下线
	 * @return
	 */
	public boolean isOffline() {
		Integer state=this.getOnlineState();
		return state!=null&&state.intValue()==EvdaLioUserOnlineState.OFFLINE.getValue();
	}
	/**
	 * 判断是否是被其他端主动下线
	 * @return
	 */
	public boolean isTerminalOffline() {
		Integer state=this.getOnlineState();
		return state!=null&&state.intValue()==EvdaLioUserOnlineState.TERMINAL_OFFLINE.getValue();
	}
}
