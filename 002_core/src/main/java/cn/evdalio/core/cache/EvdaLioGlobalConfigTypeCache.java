/*
 * Looks up global config types through the injected service, by id or by key, and reads a type's
 * name, which is null when no type is found.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.model.GlobalConfigType;
import cn.evdalio.core.service.EvdaLioGlobalConfigTypeService;

import com.jfinal.aop.Aop;

/**
 * 全局配置类型缓存
 *
 */
public class EvdaLioGlobalConfigTypeCache extends EvdaLioCache {
	/**
	 * One shared instance, reached as EvdaLioGlobalConfigTypeCache.me.
	 */
	public static final EvdaLioGlobalConfigTypeCache me = new EvdaLioGlobalConfigTypeCache();
	EvdaLioGlobalConfigTypeService service = Aop.get(EvdaLioGlobalConfigTypeService.class);
	private static final String TYPE_NAME = "global_config_type";

	/**
	 * 获取全局配置类型对象
	 * 
	 * @param id
	 * @return
	 */
	public GlobalConfigType get(Long id) {
		return service.findById(id);
	}

	/**
	 * 获取全局配置类型对象
	 * 
	 * @param key
	 * @return
	 */
	public GlobalConfigType getByKey(String key) {
		return service.getCacheByKey(key);
	}

	/**
	 * 获取全局配置类型name
	 * 
	 * @param id
	 * @return
	 */
	public String getName(Long id) {
		GlobalConfigType type = get(id);
		// Returns null, not an empty string, for an unknown id.
		return type == null ? null : type.getName();
	}

	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}
}
