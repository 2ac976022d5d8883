package cn.evdalio.core.api;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * EvdaLio 自定义API网关传递参数对应的用户对象
 */
public interface EvdaLioApiUser {
    /**
     * 是否是系统登录用户 和业务定义的用户 进行区分开
     *
     * @return
     */
    boolean getIsSystemUser();

    /**
     * 业务定义的用户Id
     *
     * @return
     */
    Object getUserId();

    /**
     * 业务定义的用户Id 转为 指定类型
     *
     * @return
     */
    @JSONField(serialize = false)
    <T> T getUserIdAs();

    /**
     * 业务定义的用户Id 转为 Long
     *
     * @return
     */
    @JSONField(serialize = false)
    Long getUserIdToLong();

    /**
     * 业务定义的用户Id 转为 Integer
     *
     * @return
     */
    @JSONField(serialize = false)
    Integer getUserIdToInt();

    /**
     * 业务定义的用户Id 转为 String
     *
     * @return
     */
    @JSONField(serialize = false)
    String getUserIdToStr();

    /**
     * 用户Name
     *
     * @return
     */
    String getUserName();

    /**
     * 当前用户被访问的应用AppId
     *
     * @return
     */
    Object getApplicationId();

    /**
     * 当前用户登录成功后的SessionKey
     *
     * @return
     */
    String getSessionKey();

    /**
     * 当前用户绑定的应用系统用户
     *
     * @return 应用系统用户
     */
    List<EvdaLioApiBindUserBean> getBindUsers();


    /**
     * 获取当前用户是否是租户
     *
     * @return
     */
    boolean getIsTenant();

    /**
     * 获取租户Sn
     *
     * @return
     */
    String getTenantSn();

    /**
     * 获取token
     *
     * @return
     */
    String getCheckEffectiveToken();

    /**
     * 设置token
     */
    void setCheckEffectiveToken(String checkEffectiveToken);

    /**
     * Typed as Long, unlike getUserId and getApplicationId, so callers need no conversion helper.
     * EvdaLioApiUserBean leaves it null unless it is passed to a constructor or set through
     * setOrgId.
     */
    Long getOrgId();

    /**
     * Carried alongside getOrgId. EvdaLioApiUserBean constructors set both together, but separate
     * setters can change each one on its own.
     */
    String getOrgCode();
}
