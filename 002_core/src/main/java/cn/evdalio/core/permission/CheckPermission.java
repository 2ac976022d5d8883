/*
 * A runtime annotation for classes or methods that lists the permission keys they require. A
 * checkAll flag, false by default, goes with the keys.
 */
package cn.evdalio.core.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限验证注解 校验方法或者Class上  支持缺省使用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface CheckPermission {
    // This has no default, so each use must supply it.
    String[] value();

    boolean checkAll() default false;
}
