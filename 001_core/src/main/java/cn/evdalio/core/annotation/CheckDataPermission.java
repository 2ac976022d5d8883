package cn.evdalio.core.annotation;

import cn.evdalio.core.common.enums.DataOperationEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据权限校验注解 声明在Action方法上
 * 权限拦截通过后 按当前用户对该业务对象该操作的数据权限 设置可访问的部门编码
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CheckDataPermission {
    /**
     * 数据操作
     */
    DataOperationEnum operation();

    /**
     * 业务对象编码
     */
    String type();
}
