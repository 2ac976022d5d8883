/*
 * Department record on jb_dept with keyCache on sn. Its type name comes from the dept_type
 * dictionary, and every cache-clearing action drops the has-department check held in
 * EvdaLioDeptCache.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.cache.EvdaLioDeptCache;
import cn.evdalio.core.cache.EvdaLioDictionaryCache;
import cn.evdalio.core.model.base.BaseDept;

@TableBind(dataSource = "main", table ="jb_dept", primaryKey = "id", idGenMode = "snowflake")
@EvdaLioAutoCache(keyCache=true,column="sn")
public class Dept extends BaseDept<Dept> {
	public String getTypeName() {
		// The stored type value is used as the dictionary sn.
		return EvdaLioDictionaryCache.me.getNameBySn("dept_type",getType());
	}
	@Override
	protected void deleteExtraCache(String action) {
		//清理是否存在部门的缓存判定
		EvdaLioDeptCache.me.removeCheckHasDept();
	}
}
