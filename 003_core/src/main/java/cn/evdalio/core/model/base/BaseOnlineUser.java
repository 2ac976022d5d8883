/*
 * Abstract generic record for one online-user session row, exposing each column as a typed getter
 * and a chaining setter over the inherited set/get calls. Every accessor passes the snake_case
 * column name as the key, so a getter only sees what was stored under that exact string. The
 * self-type parameter M lets setters return the concrete subclass, so calls chain as
 * setUserId(...).setLoginTime(...). Each column's metadata sits in the EvdaLioField annotation on
 * its getter.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 底座 - 在线用户 Model
 */
@SuppressWarnings("serial")
public abstract class BaseOnlineUser<M extends BaseOnlineUser<M>> extends EvdaLioBaseModel<M>{
    /**
     * 设置 主键ID
     */
    public M setId(java.lang.Long id) {
        set("id", id);
        // The unchecked cast holds because M is bounded by BaseOnlineUser<M>: a subclass declared
        // as X extends BaseOnlineUser<X> gets itself back as X, so its own setters can be chained
        // after this one.
        return (M)this;
    }
    /**
     * 获取 主键ID

     */
    @EvdaLioField(name = "id", columnName = "id", type = "Long", remark = "主键ID", required = true, maxLength = 19, fixed = 0, order = 1)
    @JSONField(serializeUsing=ToStringSerializer.class)
    public java.lang.Long getId() {
        // ToStringSerializer makes fastjson write this Long as a JSON string. maxLength 19 is the
        // digit count of Long.MAX_VALUE, 9223372036854775807, which is beyond the 2^53 range a
        // JavaScript number holds exactly.
        return getLong("id");
    }

    /**
     * 设置 会话ID
     */
    public M setSessionId(java.lang.String sessionId) {
        set("session_id", sessionId);
        // The key here must match the literal getSessionId reads, because nothing ties the two
        // strings together at compile time.
        return (M)this;
    }
    /**
     * 获取 会话ID

     */
    @EvdaLioField(name = "sessionId", columnName = "session_id", type = "String", remark = "会话ID", required = true, maxLength = 255, fixed = 0, order = 2)
    public java.lang.String getSessionId() {
        return getStr("session_id");
    }

    /**
     * 设置 用户ID
     */
    public M setUserId(java.lang.Long userId) {
        set("user_id", userId);
        return (M)this;
    }
    /**
     * 获取 用户ID

     */
    @EvdaLioField(name = "userId", columnName = "user_id", type = "Long", remark = "用户ID", required = true, maxLength = 19, fixed = 0, order = 3)
    @JSONField(serializeUsing=ToStringSerializer.class)
    public java.lang.Long getUserId() {
        // user_id and login_log_id are required Long columns, and both are written to JSON as
        // strings, just like id.
        return getLong("user_id");
    }

    /**
     * 设置 登录日志ID
     */
    public M setLoginLogId(java.lang.Long loginLogId) {
        set("login_log_id", loginLogId);
        return (M)this;
    }
    /**
     * 获取 登录日志ID

     */
    @EvdaLioField(name = "loginLogId", columnName = "login_log_id", type = "Long", remark = "登录日志ID", required = true, maxLength = 19, fixed = 0, order = 4)
    @JSONField(serializeUsing=ToStringSerializer.class)
    public java.lang.Long getLoginLogId() {
        return getLong("login_log_id");
    }

    /**
     * 设置 登录时间
     */
    public M setLoginTime(java.util.Date loginTime) {
        set("login_time", loginTime);
        return (M)this;
    }
    /**
     * 获取 登录时间

     */
    @EvdaLioField(name = "loginTime", columnName = "login_time", type = "Date", remark = "登录时间", required = true, maxLength = 23, fixed = 3, order = 5)
    public java.util.Date getLoginTime() {
        // maxLength 23 with fixed 3 equals the length of a yyyy-MM-dd HH:mm:ss.SSS value, whose
        // fraction has 3 digits. The same pair appears on every Date column in this class.
        return getDate("login_time");
    }

    /**
     * 设置 更新时间
     */
    public M setUpdateTime(java.util.Date updateTime) {
        set("update_time", updateTime);
        return (M)this;
    }
    /**
     * 获取 更新时间

     */
    @EvdaLioField(name = "updateTime", columnName = "update_time", type = "Date", remark = "更新时间", required = true, maxLength = 23, fixed = 3, order = 6)
    public java.util.Date getUpdateTime() {
        return getDate("update_time");
    }

    /**
     * 设置 过期时间
     */
    public M setExpirationTime(java.util.Date expirationTime) {
        set("expiration_time", expirationTime);
        return (M)this;
    }
    /**
     * 获取 过期时间

     */
    @EvdaLioField(name = "expirationTime", columnName = "expiration_time", type = "Date", remark = "过期时间", required = true, maxLength = 23, fixed = 3, order = 7)
    public java.util.Date getExpirationTime() {
        return getDate("expiration_time");
    }

    /**
     * 设置 是否锁屏
     */
    public M setScreenLocked(Boolean screenLocked) {
        set("screen_locked", screenLocked);
        return (M)this;
    }
    /**
     * 获取 是否锁屏

     */
    @EvdaLioField(name = "screenLocked", columnName = "screen_locked", type = "Boolean", remark = "是否锁屏", required = true, maxLength = 1, fixed = 0, order = 8)
    public java.lang.Boolean getScreenLocked(){
        return getBoolean("screen_locked");
    }

    /**
     * 设置 在线状态
     */
    public M setOnlineState(Integer onlineState) {
        set("online_state", onlineState);
        return (M)this;
    }
    /**
     * 获取 在线状态

     */
    @EvdaLioField(name = "onlineState", columnName = "online_state", type = "Integer", remark = "在线状态", required = true, maxLength = 10, fixed = 0, order = 9)
    public java.lang.Integer getOnlineState() {
        // maxLength 10 is the digit count of Integer.MAX_VALUE, 2147483647.
        return getInt("online_state");
    }

    /**
     * 设置 离线时间
     */
    public M setOfflineTime(java.util.Date offlineTime) {
        set("offline_time", offlineTime);
        return (M)this;
    }
    /**
     * 获取 离线时间

     */
    @EvdaLioField(name = "offlineTime", columnName = "offline_time", type = "Date", remark = "离线时间", required = false, maxLength = 23, fixed = 3, order = 10)
    public java.util.Date getOfflineTime() {
        // The order values in this class run 1 through 12 in declaration order. offlineTime, orgId
        // and orgCode are the only columns marked required = false.
        return getDate("offline_time");
    }

    /**
     * 设置 组织ID
     */
    public M setOrgId(java.lang.Long orgId) {
        set("org_id", orgId);
        return (M)this;
    }
    /**
     * 获取 组织ID

     */
    @Override
    @EvdaLioField(name = "orgId", columnName = "org_id", type = "Long", remark = "组织ID", required = false, maxLength = 19, fixed = 0, order = 11)
    @JSONField(serializeUsing=ToStringSerializer.class)
    public java.lang.Long getOrgId() {
        // @Override means a supertype declares getOrgId(), so its name and return type can't
        // change here without changing that declaration. The string serialization applies to this
        // override.
        return getLong("org_id");
    }

    /**
     * 设置 组织名称
     */
    public M setOrgCode(java.lang.String orgCode) {
        set("org_code", orgCode);
        return (M)this;
    }
    /**
     * 获取 组织名称

     */
    @Override
    @EvdaLioField(name = "orgCode", columnName = "org_code", type = "String", remark = "组织名称", required = false, maxLength = 40, fixed = 0, order = 12)
    public java.lang.String getOrgCode() {
        // This is also an override of a supertype declaration, so the same signature constraint as
        // getOrgId applies. Values are capped by maxLength 40 in the metadata.
        return getStr("org_code");
    }

}
