package cn.evdalio.core.cache;

import com.jfinal.plugin.activerecord.Model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
   * 标记此方法执行的类需要清理某个Model的缓存
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EvdaLioCacheModelClass {
	/**
	 * 需要清理缓存的Model类
	 */
	public Class<? extends Model<?>> value();
}
