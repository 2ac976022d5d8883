/*
 * Runtime annotation for methods, readable by reflection during a call, holding one boolean
 * setting that decides whether a present JWT is parsed.
 */
package cn.evdalio.core.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 无需jwt即可获得当前用户、当前应用等信息
 * parseJwtIfExists默认为false
 * 可以在开放api接口上添加该注解 此接口既可以无需jwt调用 同时也可以拿到相应用户信息
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OpenAPI {
    boolean parseJwtIfExists() default false;
}
