/*
 * Dictionary type record on jb_dictionary_type, keyed by type_key. It drops the cached type
 * collection in EvdaLioDictionaryTypeCache whenever its cache-clearing hook runs, for any action.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.cache.EvdaLioDictionaryTypeCache;
import cn.evdalio.core.model.base.BaseDictionaryType;

@EvdaLioAutoCache(keyCache=true,column="type_key")
@TableBind(dataSource = "main", table ="jb_dictionary_type", primaryKey = "id", idGenMode = "snowflake")
public class DictionaryType extends BaseDictionaryType<DictionaryType> {
	@Override
	protected void deleteExtraCache(String action) {
		EvdaLioDictionaryTypeCache.me.removeTypes();
	}
}
