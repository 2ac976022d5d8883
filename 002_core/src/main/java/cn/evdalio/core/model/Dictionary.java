/*
 * Dictionary entry on jb_dictionary, cached by sn bound with type_key, with sn excluded from
 * boolean processing. Deletion is guarded by checkCanDelete. A caller can relax the global switch
 * for one record by calling cancelSystemDictionaryDeleteEnable first; that flag is an attribute
 * put on this instance.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.annotation.UnProcessBoolean;
import cn.evdalio.core.cache.EvdaLioDictionaryCache;
import cn.evdalio.core.cache.EvdaLioDictionaryTypeCache;
import cn.evdalio.core.cache.EvdaLioGlobalConfigCache;
import cn.evdalio.core.model.base.BaseDictionary;

@UnProcessBoolean(value="sn")//特殊字段sn字段 排除 布尔值处理
@EvdaLioAutoCache(keyCache = true,column="sn",bindColumn="type_key")
@TableBind(dataSource = "main", table ="jb_dictionary", primaryKey = "id", idGenMode = "snowflake")
public class Dictionary extends BaseDictionary<Dictionary> {
	@Override
	protected void deleteExtraCache(String action) {
		// Drops the cached entry list for this record's type id, whatever the action.
		EvdaLioDictionaryCache.me.removeListByTypeId(getTypeId());
	}
	/**
	 * 在系统中总开关控制有系统内置设置操作时 如果此处单独设置为true则单次可以操作 不受"系统中总开关控制"
	 */
	public void cancelSystemDictionaryDeleteEnable() {
		put("cancelSystemDictionaryDeleteEnable",true);
	}
	/**
	 * 获取是否取消了全局system内置字典限制
	 * @return
	 */
	public boolean _isCancelSystemDictionaryDeleteEnable() {
		Boolean value=getBoolean("cancelSystemDictionaryDeleteEnable");
		return value==null?false:value;
	}
	
	/**
	 * 判定是否可以删除
	 */
	@Override
	protected String checkCanDelete() {
		// A null return means deletion is allowed. The global switch is checked only when the
		// per-record override is not set, but the built-in check below applies either way.
		if(!_isCancelSystemDictionaryDeleteEnable()) {
			//是否允许删除字典数据
			if(!EvdaLioGlobalConfigCache.me.getSystemDictionaryDeleteEnable()){
				return "系统安全设置做了限制，不能删除字典数据";
			}
		}
		//类型下内置数据
		Boolean isBuildIn=this.getIsBuildIn();
		if(isBuildIn!=null&&isBuildIn) {
			return "字典数据为系统内置类型，不能删除";
		}
		return null;
	}
	/**
	 * 判断是否为内置字典类型下的自定义字典数据
	 * @return
	 */
    public boolean getInnerCustom() {
    	Boolean isBuildIn=this.getIsBuildIn();
        if(isBuildIn!=null&&!isBuildIn) {
        	 // Only an entry explicitly marked not built-in is checked against its type; a null
        	 // isBuildIn returns false. getTypeId must be non-null here, or longValue fails.
        	 return EvdaLioDictionaryTypeCache.me.isBuildIn(getTypeId().longValue());
        }
        return false;
    }
}
