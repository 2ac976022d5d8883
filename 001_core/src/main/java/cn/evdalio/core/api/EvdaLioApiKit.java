/*
 * Keeps the current API user in a TransmittableThreadLocal, so each request thread sees its own
 * user, and tasks handed on through TTL see it too, until clear is called.
 */
package cn.evdalio.core.api;

import com.alibaba.ttl.TransmittableThreadLocal;

/**
 * 当前API请求的用户
 * EvdaLioApiInterceptor 校验JWT后设置；@EvdaLioApplyJWT/@EvdaLioReApplyJWT 的Action把要签发JWT的用户设置进来
 */
public class EvdaLioApiKit {
    private static final TransmittableThreadLocal<EvdaLioApiUser> API_USER_TL = new TransmittableThreadLocal<>();

    /**
     * 设置当前API用户
     *
     * @param apiUser
     */
    public static void setApiUser(EvdaLioApiUser apiUser) {
        API_USER_TL.set(apiUser);
    }

    /**
     * 获取当前API用户 没有时为null
     *
     * @return
     */
    public static EvdaLioApiUser getApiUser() {
        return API_USER_TL.get();
    }

    /**
     * 当前API用户是否是系统用户
     *
     * @return
     */
    public static boolean isSystemUser() {
        EvdaLioApiUser apiUser = API_USER_TL.get();
        // No user set means not a system user.
        return apiUser != null && apiUser.getIsSystemUser();
    }

    /**
     * 清除当前API用户
     */
    public static void clear() {
        // Removing the value keeps a pooled thread from carrying this user into the next request
        // it serves.
        API_USER_TL.remove();
    }
}
