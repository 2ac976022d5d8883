/*
 * Maps organizations to table jb_org and drops the cached copy whenever the base model calls its
 * cache hook.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.cache.EvdaLioOrgCache;
import cn.evdalio.core.model.base.BaseOrg;

/**
 * Model-组织(公司)
 * 
 *
 */
@TableBind(dataSource="main" ,table = "jb_org", primaryKey = "id",idGenMode="snowflake")
public class Org extends BaseOrg<Org> {

    /**
     * 保存 修改 删除后清理组织缓存
     */
    @Override
    protected void deleteExtraCache(String action) {
        // Keyed by id; action is ignored.
        EvdaLioOrgCache.ME.remove(getId());
    }
}
