/*
 * Caches organization lookups in a named cache, keyed per org id. The org record, its U8
 * data-source alias and its U8 database name each get their own key, built from the Org class, a
 * tag and the id. On a miss, EvdaLioCacheKit runs the supplied lambda, which loads the value
 * through EvdaLioOrgService. remove evicts all three keys, so call it after an org is saved,
 * changed or deleted. getEnabledList skips the cache and queries the service directly.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.model.Org;
import cn.evdalio.core.service.EvdaLioOrgService;

import com.jfinal.aop.Aop;

import java.util.List;

/**
 * 组织机构cache
 *
 */
public class EvdaLioOrgCache  extends EvdaLioCache {
    //单例
    public final static EvdaLioOrgCache ME = new EvdaLioOrgCache();
    private final EvdaLioOrgService orgService = Aop.get(EvdaLioOrgService.class);
    private static final String TYPE_NAME = "org";


    @Override
    public String getCacheTypeName() {
        return TYPE_NAME;
    }

    /**
     * 获取U8数据源别名
     */
    public String getU8Alias(long orgId) {
        return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Org.class, "u8_ds", orgId), () -> {
            return orgService.getU8Alias(orgId);
        });
    }


    /**
     * 获取U8数据库名
     */
    public String getU8Dbname(long orgId) {
        return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Org.class, "u8_dbname", orgId), () -> {
            return orgService.getU8Dbname(orgId);
        });
    }


    /**
     * 根据ID获取Org
     */
    public Org get(long orgId) {
        return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Org.class, TYPE_NAME, orgId), () -> {
            return orgService.findById(orgId);
        });
    }

    /**
     * 清理组织的缓存 Org保存 修改 删除后调用
     */
    public void remove(long orgId) {
        // These tags must match the ones the getters use, or the stale entries stay in the cache.
        EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Org.class, "u8_ds", orgId),
                buildCacheKey(Org.class, "u8_dbname", orgId), buildCacheKey(Org.class, TYPE_NAME, orgId));
    }

    public List<Org> getEnabledList() {
        return orgService.getEnabledList();
    }
}
