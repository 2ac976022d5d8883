package cn.evdalio.core.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 一些权限校验时强校验租户权限到具体资源
 * 该注解仅针对方法 而不是类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MustCheckSaasTenantPermission {
}
