/*
 * Accessors for an online-session row that ties a session id to a user id and to the login log
 * entry that opened it. The row also holds login, update, expiration and offline times, a
 * screen-lock flag and an integer online state. Setters store each value under its snake_case
 * column and return this as M, and getters read through typed helpers. The annotations mark
 * session_id, user_id, login_log_id, expiration_time, screen_locked and online_state as required.
 * Login, update and offline times are optional.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

import java.util.Date;

/**
 * 在线账户
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseOnlineUser<M extends BaseOnlineUser<M>> extends EvdaLioBaseModel<M> {
	public  M setId(Long id) {
		set("id", id);
		return (M)this;
	}

@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	// session_id is a String of up to 255 characters rather than a Long, so its getter carries no
	// ToStringSerializer.
	public  M setSessionId(String sessionId) {
		set("session_id", sessionId);
		return (M)this;
	}

@EvdaLioField(name="sessionId",columnName="session_id",type="String",remark="会话ID",required=true,maxLength=255,fixed=0,order=2)
	public String getSessionId() {
		return getStr("session_id");
	}

	public  M setUserId(Long userId) {
		set("user_id", userId);
		return (M)this;
	}

@EvdaLioField(name="userId",columnName="user_id",type="Long",remark="用户ID",required=true,maxLength=19,fixed=0,order=3)
@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getUserId() {
		return getLong("user_id");
	}

	public  M setLoginLogId(Long loginLogId) {
		set("login_log_id", loginLogId);
		return (M)this;
	}

// login_log_id links this row to a login log record. Like the other Long ids, it is written to
// JSON as a string so all 19 digits stay exact.
@EvdaLioField(name="loginLogId",columnName="login_log_id",type="Long",remark="登录日志ID",required=true,maxLength=19,fixed=0,order=4)
@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getLoginLogId() {
		return getLong("login_log_id");
	}

	public  M setLoginTime(Date loginTime) {
		set("login_time", loginTime);
		return (M)this;
	}

@EvdaLioField(name="loginTime",columnName="login_time",type="Date",remark="登录时间",required=false,maxLength=19,fixed=0,order=5)
	public Date getLoginTime() {
		return getDate("login_time");
	}

	public  M setUpdateTime(Date updateTime) {
		set("update_time", updateTime);
		return (M)this;
	}

@EvdaLioField(name="updateTime",columnName="update_time",type="Date",remark="更新时间",required=false,maxLength=19,fixed=0,order=6)
	public Date getUpdateTime() {
		return getDate("update_time");
	}

	public  M setExpirationTime(Date expirationTime) {
		set("expiration_time", expirationTime);
		return (M)this;
	}

// expiration_time is annotated as required although login_time is not. The setter performs no
// check, so null can still be stored.
@EvdaLioField(name="expirationTime",columnName="expiration_time",type="Date",remark="过期时间",required=true,maxLength=19,fixed=0,order=7)
	public Date getExpirationTime() {
		return getDate("expiration_time");
	}

	public  M setScreenLocked(Boolean screenLocked) {
		set("screen_locked", screenLocked);
		return (M)this;
	}

@EvdaLioField(name="screenLocked",columnName="screen_locked",type="Boolean",remark="是否锁屏",required=true,maxLength=1,fixed=0,order=8)
	public Boolean getScreenLocked() {
		return getBoolean("screen_locked");
	}

	// online_state is stored as a bare Integer; this class defines no codes for it and accepts any
	// value.
	public  M setOnlineState(Integer onlineState) {
		set("online_state", onlineState);
		return (M)this;
	}

@EvdaLioField(name="onlineState",columnName="online_state",type="Integer",remark="在线状态",required=true,maxLength=10,fixed=0,order=9)
	public Integer getOnlineState() {
		return getInt("online_state");
	}

	// offline_time is independent of online_state; setting one does not change the other.
	public  M setOfflineTime(Date offlineTime) {
		set("offline_time", offlineTime);
		return (M)this;
	}

@EvdaLioField(name="offlineTime",columnName="offline_time",type="Date",remark="离线时间",required=false,maxLength=19,fixed=0,order=10)
	public Date getOfflineTime() {
		return getDate("offline_time");
	}

}
