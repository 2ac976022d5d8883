/*
 * Top navigation record on jb_topnav with default auto-cache settings. Any cache-clearing action
 * drops both cached enabled top-nav entries.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.cache.EvdaLioTopnavCache;
import cn.evdalio.core.model.base.BaseTopnav;

@EvdaLioAutoCache
@TableBind(dataSource = "main", table ="jb_topnav", primaryKey = "id", idGenMode = "snowflake")
public class Topnav extends BaseTopnav<Topnav> {

	@Override
	protected void deleteExtraCache(String action) {
		EvdaLioTopnavCache.me.removeEnableTopNavs();//删除缓存
		EvdaLioTopnavCache.me.removeEvdaLioEnableTopnav();//及时更新
	}
	
}
