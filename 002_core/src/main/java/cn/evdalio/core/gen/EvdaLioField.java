/*
 * Runtime annotation on model getters that describes the matching database column (field name,
 * column name, type, required flag, length, fixed and order), readable through reflection.
 */
package cn.evdalio.core.gen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在BaseModel的getter上 描述对应的数据库字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EvdaLioField {
	String name();
	String columnName();
	String type();
	String remark() default "";
	boolean required() default false;
	int maxLength() default 0;
	int fixed() default 0;
	int order() default 0;
}
