/*
 * Post record on jb_post keyed by sn. Its type name comes from the post_type dictionary, using the
 * stored type as the sn, and changes drop the has-post check held in EvdaLioPostCache.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.cache.EvdaLioDictionaryCache;
import cn.evdalio.core.cache.EvdaLioPostCache;
import cn.evdalio.core.model.base.BasePost;

@TableBind(dataSource = "main", table ="jb_post", primaryKey = "id", idGenMode = "snowflake")
@EvdaLioAutoCache(keyCache=true,column="sn")
public class Post extends BasePost<Post> {

	public String getTypeName() {
		return EvdaLioDictionaryCache.me.getNameBySn("post_type",getType());
	}
	@Override
	protected void deleteExtraCache(String action) {
		EvdaLioPostCache.me.removeCheckHasPost();
	}
}
