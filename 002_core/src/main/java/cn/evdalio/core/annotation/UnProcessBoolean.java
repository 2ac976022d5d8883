package cn.evdalio.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在ModelController类上面
 * 标示有些字段不需要进行BooleanInt和BooleanStr类型的自动处理
 * 因为默认只要字段名称前缀是is开头的，都会处理为BooleanInt类型转换
 * 部分字段也是is开头，但不需要转换
 * 可以通过这个注解 标示
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UnProcessBoolean {
    //不需要进行Boolean类型处理的字段名称列表 
    String[] value() default {};
}
