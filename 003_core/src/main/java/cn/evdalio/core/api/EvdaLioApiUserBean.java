/*
 * Mutable holder for the user that the API gateway passes along, implementing EvdaLioApiUser with
 * plain fields. Every constructor with arguments delegates to the seven-argument one, so unset
 * parameters fall back to false or null there. Some setters return this so they can be chained;
 * the setters for the flags, tenant and org fields return void. The userId conversion getters all
 * read through getUserId, convert its string form, and are marked so fastjson leaves them out of
 * serialized output.
 */
package cn.evdalio.core.api;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * EvdaLio 自定义API网关传递参数对应的用户对象
 *
 */
public class EvdaLioApiUserBean implements EvdaLioApiUser {
    private Object userId;
    private String userName;
    private boolean isSystemUser;
    private Object applicationId;
    private String sessionKey;
    private boolean isTenant;
    private String tenantSn;
    private List<EvdaLioApiBindUserBean> bindUsers;
    private Long orgId;
    private String orgCode;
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
        // Gives isSystemUser false and leaves sessionKey, orgId and orgCode null.
        this(applicationId, userId, userName, false, null, null, null);
    }

    public EvdaLioApiUserBean(Object applicationId, Object userId, String userName, String sessionKey) {
        this(applicationId, userId, userName, false, sessionKey, null, null);
    }

    /**
     * Same as the full constructor with sessionKey left null.
     */
    public EvdaLioApiUserBean(Object applicationId, Object userId, String userName, boolean isSystemUser, Long orgId, String orgCode) {
        this(applicationId, userId, userName, isSystemUser, null, orgId, orgCode);
    }

    /**
     * isTenant, tenantSn, bindUsers and checkEffectiveToken are not set by any constructor, so
     * they stay false or null until their setters run.
     */
    public EvdaLioApiUserBean(Object applicationId, Object userId, String userName, boolean isSystemUser, String sessionKey, Long orgId, String orgCode) {
        this.applicationId = applicationId;
        this.userId = userId;
        this.userName = userName;
        this.isSystemUser = isSystemUser;
        this.sessionKey = sessionKey;
        this.orgId = orgId;
        this.orgCode = orgCode;
    }

    /**
     * Returns this so calls chain, e.g. new EvdaLioApiUserBean().setUserId(1).setUserName("a").
     */
    public EvdaLioApiUserBean setUserId(Object userId) {
        this.userId = userId;
        return this;
    }

    public EvdaLioApiUserBean setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public Object getUserId() {
        return userId;
    }

    @SuppressWarnings("unchecked")
    @Override
    @JSONField(serialize = false)
    public <T> T getUserIdAs() {
        // Unchecked cast, so a wrong type only fails where the caller assigns it; an Integer
        // userId read into a Long variable throws ClassCastException there.
        return (T) userId;
    }

    @Override
    @JSONField(serialize = false)
    public Long getUserIdToLong() {
        // Reads through getUserId rather than the field, so a subclass that overrides getUserId
        // changes what is converted here.
        Object userId = getUserId();
        // Converts the string form, so Integer 42 and String "42" both give 42L; a null userId
        // returns null without calling Convert.
        return userId == null ? null : Convert.toLong(userId.toString());
    }

    @Override
    @JSONField(serialize = false)
    public Integer getUserIdToInt() {
        Object userId = getUserId();
        return userId == null ? null : Convert.toInt(userId.toString());
    }

    @Override
    @JSONField(serialize = false)
    public String getUserIdToStr() {
        Object userId = getUserId();
        // Only toString is applied, so Long 7 gives "7" and a non-numeric id passes through
        // unchanged.
        return userId == null ? null : userId.toString();
    }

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

    @Override
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    @Override
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
