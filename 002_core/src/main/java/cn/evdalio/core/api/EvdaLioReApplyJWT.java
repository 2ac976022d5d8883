package cn.evdalio.core.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Same settings as EvdaLioApplyJWT, placed on a method that issues a JWT again; defaults are a
 * two-hour lifetime and a one-week refresh window.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface EvdaLioReApplyJWT {
    /**
     * 设置多少ms后JWT失效<br>
     * 默认【7200000ms】 两小时后失效<br>
     */
    long value() default 7200000L;

    /**
     * 当JWT过期后 如果剩余有效期大于该值 则仅刷新token 保持登录状态正常
     * 如果剩余时间小于该值，则需要重新登录
     * 默认【604800000ms】 一周
     */
    long refreshSurplusTTL() default 604800000L;

    /**
     * 是否从Header里面拿JWT
     * 默认true
     */
    boolean inHeader() default true;
}
