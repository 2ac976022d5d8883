/*
 * Dictionary entry model bound to jb_dictionary, auto-cached by sn within type_key, with sn
 * excluded from Boolean processing. It overrides two base-model hooks: one returns a message
 * blocking deletion, and the other evicts this type's cached list.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.annotation.UnProcessBoolean;
import cn.evdalio.core.cache.EvdaLioDictionaryCache;
import cn.evdalio.core.cache.EvdaLioDictionaryTypeCache;
import cn.evdalio.core.cache.EvdaLioGlobalConfigCache;
import cn.evdalio.core.model.base.BaseDictionary;

/**
 * 基础系统用-字典数据
 */
@UnProcessBoolean("sn")
@EvdaLioAutoCache(keyCache = true, column = "sn", bindColumn = "type_key")
@TableBind(dataSource="main",table = "jb_dictionary", primaryKey = "id", idGenMode = "snowflake")
public class Dictionary extends BaseDictionary<Dictionary> {
	@Override
	protected void deleteExtraCache(String action) {
		EvdaLioDictionaryCache.me.removeListByTypeId(getTypeId());
	}
	
	@Override
	protected String checkCanDelete() {
		// Any non-null message blocks deletion: the global switch is checked first, then the
		// built-in flag, with null treated as not built-in.
		if(!EvdaLioGlobalConfigCache.me.getSystemDictionaryDeleteEnable()) {
			return "系统安全设置做了限制，不能删除字典数据";
		}
		Boolean isBuildIn=getIsBuildIn();
		if(isBuildIn!=null&&isBuildIn){
			return "字典数据为系统内置类型，不能删除";
		}
		return null;
	}
	
	/**
	 * True only when the entry's own flag is false (not null) and its type is built-in according
	 * to the type cache.
	 */
	public boolean getInnerCustom() {
		Boolean isBuildIn=getIsBuildIn();
		if(isBuildIn==null||isBuildIn){
			return false;
		}
		return EvdaLioDictionaryTypeCache.me.isBuildIn(getTypeId());
	}
}
