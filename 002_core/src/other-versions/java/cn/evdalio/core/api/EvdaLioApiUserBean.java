/*
 * Holds one API user's identity and session data as a mutable bean behind the EvdaLioApiUser
 * interface. Every argument constructor ends in the five-argument one, so isSystemUser falls back
 * to false and sessionKey to null when they are not passed. The userId is kept as an untyped
 * Object, and the getUserIdTo* methods convert it on each read through its toString form, passing
 * null through. Those derived getters carry @JSONField(serialize = false), so fastjson serializes
 * only the raw userId.
 */
package cn.evdalio.core.api;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Mutable bean for EvdaLioApiUser; most setters return this for chaining, but the isSystemUser,
 * isTenant, tenantSn and checkEffectiveToken setters return void.
 */
public class EvdaLioApiUserBean implements EvdaLioApiUser {
    //userId 用户id
    private Object userId;
    //用户名
    private String userName;
    //是否是系统用户 默认false
    private boolean isSystemUser;


    /**
     * Untyped like userId; it is set only by a constructor or by setApplicationId.
     */
    private Object applicationId;
    //未登入状态下 或自己系统不需要该功能可为null
    private String sessionKey;

    //租户模式的系统
    private boolean isTenant;

    /**
     * No constructor takes this value, so it stays null until setTenantSn is called.
     */
    private String tenantSn;

    /**
     * Stays null until setBindUsers is called; the setter keeps the given list reference and the
     * getter returns that same reference.
     */
    private List<EvdaLioApiBindUserBean> bindUsers;


    /**
     * Null by default, which per the interface means token validity is checked normally.
     */
    private String checkEffectiveToken;

    @Override
    public String getCheckEffectiveToken() {
        return checkEffectiveToken;
    }

    @Override
    public void setCheckEffectiveToken(String checkEffectiveToken) {
        this.checkEffectiveToken = checkEffectiveToken;
    }

    public EvdaLioApiUserBean() {
    }

    public EvdaLioApiUserBean(Object applicationId, Object userId, String userName) {
        // Delegates with isSystemUser false and no sessionKey.
        this(applicationId, userId, userName, false, null);
    }

    public EvdaLioApiUserBean(Object applicationId, Object userId, String userName, String sessionKey) {
        this(applicationId, userId, userName, false, sessionKey);
    }

    public EvdaLioApiUserBean(Object applicationId, Object userId, String userName, boolean isSystemUser) {
        this(applicationId, userId, userName, isSystemUser, null);
    }

    /**
     * Every other argument constructor ends here; fields not taken here keep Java defaults, false
     * or null.
     */
    public EvdaLioApiUserBean(Object applicationId, Object userId, String userName, boolean isSystemUser, String sessionKey) {
        this.applicationId = applicationId;
        this.userId = userId;
        this.userName = userName;
        this.isSystemUser = isSystemUser;
        this.sessionKey = sessionKey;
    }

    public EvdaLioApiUserBean setUserId(Object userId) {
        this.userId = userId;
        return this;
    }

    public EvdaLioApiUserBean setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * 获取用户userId 在jwt里面默认是subject
     *
     * @return
     */
    @Override
    public Object getUserId() {
        return userId;
    }

    /**
     * 获取并强转用户userId 在jwt里面默认是subject
     *
     * @return
     */
    @Override
    @JSONField(serialize = false)
    public <T> T getUserIdAs() {
        // Unchecked cast: no type check happens here, so a mismatch, such as a Long id read as
        // String, fails with ClassCastException where the caller assigns the result.
        return (T) userId;
    }

    /**
     * 获取用户userId 并转为Long类型
     *
     * @return
     */
    @Override
    @JSONField(serialize = false)
    public Long getUserIdToLong() {
        Object userId = getUserId();
        // Converts through the string form, so Integer 42 and String "42" both yield 42L; Hutool
        // Convert gives null instead of throwing when the text is not a number.
        return userId == null ? null : Convert.toLong(userId.toString());
    }

    /**
     * 获取用户userId 并转为Int类型
     *
     * @return
     */
    @Override
    @JSONField(serialize = false)
    public Integer getUserIdToInt() {
        Object userId = getUserId();
        // Same string-based conversion as getUserIdToLong, but yielding an Integer.
        return userId == null ? null : Convert.toInt(userId.toString());
    }

    /**
     * 获取用户userId 并转为String类型
     *
     * @return
     */
    @Override
    @JSONField(serialize = false)
    public String getUserIdToStr() {
        Object userId = getUserId();
        // Null stays null instead of becoming the text "null".
        return userId == null ? null : userId.toString();
    }


    /**
     * 获取用户名称
     *
     * @return
     */
    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public Object getApplicationId() {
        return applicationId;
    }

    public EvdaLioApiUserBean setApplicationId(Object applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    @Override
    public String getSessionKey() {
        return sessionKey;
    }

    public EvdaLioApiUserBean setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return this;
    }

    @Override
    public List<EvdaLioApiBindUserBean> getBindUsers() {
        return bindUsers;
    }

    public EvdaLioApiUserBean setBindUsers(List<EvdaLioApiBindUserBean> bindUsers) {
        this.bindUsers = bindUsers;
        return this;
    }

    @Override
    public boolean getIsSystemUser() {
        return isSystemUser;
    }

    /**
     * Returns void unlike most setters here, so it cannot be chained.
     */
    public void setIsSystemUser(boolean isSystemUser) {
        this.isSystemUser = isSystemUser;
    }


    @Override
    public boolean getIsTenant() {
        return isTenant;
    }

    public void setIsTenant(boolean isTenant) {
        this.isTenant = isTenant;
    }

    @Override
    public String getTenantSn() {
        return tenantSn;
    }

    public void setTenantSn(String tenantSn) {
        this.tenantSn = tenantSn;
    }

}
