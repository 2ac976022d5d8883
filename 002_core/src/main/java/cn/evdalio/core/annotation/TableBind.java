package cn.evdalio.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Model对应DB class上面标注<br>
 * 默认的datasource就是main sn<br>
 * 默认分布式ID的sequence就是default<br>
 * 默认分布式id生成的模式就是snowflake分布式id<br>
 * 默认主键在表中的字段名称 primaryKey<br>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TableBind {

    /**
     * data source
     *
     * @return
     */
    String dataSource() default "main";

    /**
     * 当前类使用的数据源是否是独立数据源（是否单独允许创建跟database=main一样的数据库）,默认值是false
     *
     * @return
     */
    boolean separate() default false;


    /**
     * table name
     *
     * @return
     */
    String table();

    /**
     * primary key
     * 表
     */
    String primaryKey() default "id";

    /**
     * 下面的两个字段 表示使用snowflake的分布式ID作为主键
     * 当然 你也可以直接按照jfinal的@id直接标注主键
     * 如果没有使用@id标注 则默认使用TableBind中的primaryKey的值giantId作为主键
     * 也可以不适用giantId的模式 即将@TableBind中的idGenMode值设定为null即可
     */


    /**
     * giantId的生成模式,发号器的格式
     * 支持mysql redis postgresql
     *
     * @return
     */
    String idGenMode() default "snowflake";

    /**
     * 发号器,对应Redis 或 MySQL中的 snowflake表
     * 支持编号 如 default channel等
     */
    String idSequence() default "default";

}
