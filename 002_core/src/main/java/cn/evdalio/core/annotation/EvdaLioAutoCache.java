package cn.evdalio.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 修改缓存
 * 配置在Service上面才生效
 * controller指定不允许使用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface EvdaLioAutoCache {

    /**
     * cache name
     *
     * @return
     */
    String name() default "evdalio_cache";


    /**
     * cache key prefix
     *
     * @return
     */
    String prefix() default "jbc_";

    /**
     * 是否使用ID来缓存
     *
     * @return
     */
    boolean idCache() default true;


    /**
     * 是否使用单字段来缓存
     * 当为true时必须设置column中的字段为缓存的key
     *
     * @return
     */
    boolean keyCache() default false;

    /**
     * 当keyCache被设定为true适用
     * 表里面属于唯一的索引字段 将被用来作为方法对应参数的缓存 key value形式缓存
     *
     * @return
     */
    String column() default "";


    /**
     * keyCache 开启控制
     * 设置用于标准的字段
     * 适用于有些缓存参数并不是做key和value而已
     *
     * @return
     */
    String bindColumn() default "";

}
