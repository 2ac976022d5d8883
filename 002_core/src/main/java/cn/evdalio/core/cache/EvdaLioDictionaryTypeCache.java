package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.model.DictionaryType;
import cn.evdalio.core.service.EvdaLioDictionaryTypeService;

import com.jfinal.aop.Aop;

import java.util.List;

/**
 * 基础字典类型缓存
 */
public class EvdaLioDictionaryTypeCache extends EvdaLioCache {
	/**
	 * Shared instance; the service field is filled from Aop when this instance is built.
	 */
	public static final EvdaLioDictionaryTypeCache me = new EvdaLioDictionaryTypeCache();
	EvdaLioDictionaryTypeService service = Aop.get(EvdaLioDictionaryTypeService.class);
	private static final String TYPE_NAME = "dic_type";

	
	/**
	 * 获取基础字典类型对象
	 * @param id
	 * @return
	 */
	public DictionaryType get(Long id) {
		return service.findById(id);
	}

	
	/**
	 * 获取基础字典类型对象
	 * @param typeKey
	 * @return
	 */
	public DictionaryType getByKey(String typeKey) {
	   return service.getCacheByKey(typeKey);
	}

	/**
	 * 获取基础字典类型name
	 * @param id
	 * @return
	 */
	public String getName(Long id) {
		DictionaryType dictionaryType = get(id);
		// A missing type gives an empty string, not null.
		return dictionaryType == null ? "" : dictionaryType.getName();
	}
	
	/**
	 * 获取基础字典类型是否内置
	 * @param id
	 * @return
	 */
	public boolean isBuildIn(Long id) {
		DictionaryType dictionaryType = get(id);
		// A missing type and an unset flag both read as not built-in.
		return dictionaryType == null ? false : (dictionaryType.getIsBuildIn()==null)?false:dictionaryType.getIsBuildIn();
	}

	/**
	 * 获取基础字典类型name
	 * @param typeKey
	 * @return
	 */
	public String getNameByKey(String typeKey) {
		DictionaryType dictionaryType = getByKey(typeKey);
		return dictionaryType == null ? "" : dictionaryType.getName();
	}
	
	/**
	 * 获取基础字典类型key
	 * @param id
	 * @return
	 */
	public String getKey(Long id) {
		DictionaryType dictionaryType = get(id);
		return dictionaryType == null ? "" : dictionaryType.getTypeKey();
	}
	/**
	 * 获取基础字典类型层级权限
	 * @param id
	 * @return
	 */
	public int getModeLevel(Long id) {
		DictionaryType dictionaryType = get(id);
		// Only a missing type maps to 0; a found type's level is returned as is.
		return dictionaryType == null ? 0 : dictionaryType.getModeLevel();
	}
	
	/**
	 * 获取所有基础字典类型
	 * @return
	 */
	public List<DictionaryType> getTypes() {
		// The list of all types is kept under the one key evdalio_dic_types. removeTypes clears that
		// same key, so the two strings must stay equal.
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, "evdalio_dic_types", () -> service.findAll());
	}
	
	/**
	 * 移除所有基础字典类型
	 */
	public void removeTypes() {
		EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME, "evdalio_dic_types");
	}
	
	
	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}
}
