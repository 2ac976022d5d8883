package cn.evdalio.core.api;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Identity carried for an API caller; the getUserIdAs/ToLong/ToInt/ToStr getters are excluded from
 * fastjson serialization so only the raw userId is written.
 */
public interface EvdaLioApiUser {

    /**
     * 获取是否是系统用户 true代表是  false代表是业务用户
     *
     * @return
     */
    boolean getIsSystemUser();

    /**
     * 获取用户userId 在jwt里面默认是subject
     *
     * @return
     */
    Object getUserId();

    /**
     * 获取并强转用户userId 在jwt里面默认是subject
     *
     * @return
     */
    @JSONField(serialize = false)
    <T> T getUserIdAs();



    /**
     * 获取用户userId 并转为Long类型
     *
     * @return
     */
    @JSONField(serialize = false)
    Long getUserIdToLong();

    /**
     * 获取用户userId 并转为Int类型
     *
     * @return
     */
    @JSONField(serialize = false)
    Integer getUserIdToInt();

    /**
     * 获取用户userId 并转为String类型
     *
     * @return
     */
    @JSONField(serialize = false)
    String getUserIdToStr();

    /**
     * 获取用户名称
     *
     * @return
     */
    String getUserName();

    /**
     * 应用ID 属于哪个应用
     *
     * @return
     */
    Object getApplicationId();


    /**
     * 未登入状态下 或自己系统不需要该功能可为null
     * 获取sessionKey
     *
     * @return
     */
    String getSessionKey();


    /**
     * 获取批量绑定的用户 比如一个用户 既是教师 又是学生 同时又是别人的家长
     * 此处绑定的一个或多个用户
     * id即绑定的主体userId name即绑定的主体用户名
     *
     * @return
     */
    List<EvdaLioApiBindUserBean> getBindUsers();


    /**
     * True when the caller belongs to a tenant-mode system; getTenantSn is then read as the
     * tenant's serial number.
     */
    boolean getIsTenant();

    /**
     * Tenant serial number; may be null when getIsTenant is false.
     */
    String getTenantSn();

    /**
     * 获取在组装JWT时 关于是否在提交时才不检测有效性
     * 比如很多时候 ，提交数据的时间超过了上次认证后的有限时常
     * 就可以在提交数据接口的时候对值进行判断，如果是有效的子系统
     * 则可以设定校验token有效期时进行排除，此处返回字符串逗号格式clazz1,clazz2,clazz3
     * 如果返回null 则该值不生效，正常校验
     *
     * @return
     */
    String getCheckEffectiveToken();

    /**
     * 在特定情况下设定此参数 实现特殊token规则
     * 此规则不会影响全局
     *
     * @param checkEffectiveToken
     */
    void setCheckEffectiveToken(String checkEffectiveToken);
}
