/*
 * Provides top navigation entries in four ways: single items by id, the enabled list, whether any
 * enabled item exists, and the items reachable from the current user's menus. The enabled list and
 * the exists flag are cached in EVDALIO_CACHE_NAME under fixed keys. Each is loaded from
 * EvdaLioTopnavService on demand and has a remove method for the same key. The per-user list is
 * not cached here; it is rebuilt from EvdaLioPermissionCache on each call.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.model.Permission;
import cn.evdalio.core.model.Topnav;
import cn.evdalio.core.service.EvdaLioTopnavService;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.aop.Aop;
import com.jfinal.plugin.ehcache.IDataLoader;

import java.util.Collections;
import java.util.List;

/**
 * 顶部导航缓存
 *
 */
public class EvdaLioTopnavCache extends EvdaLioCache {
    public static final EvdaLioTopnavCache me = new EvdaLioTopnavCache();

    EvdaLioTopnavService service = Aop.get(EvdaLioTopnavService.class);
    private static final String TYPE_NAME = "topnav";

    public Topnav get(Long id) {
        return service.findById(id);
    }

    public String getName(Long id) {
        Topnav nav = get(id);
        if (nav == null) {
            return null;
        }
        return nav.getName();
    }

    public List<Topnav> getEnableTopNavs() {
        // One key holds the whole list, so removeEnableTopNavs drops it entirely and the next call
        // loads it again from the service.
        return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Topnav.class, "enable_", "list"), new IDataLoader() {
            @Override
            public Object load() {
                return service.getEnableList();
            }
        });
    }
    public void removeEnableTopNavs(){
        EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Topnav.class, "enable_", "list"));
    }

    public List<Topnav> getTopNavs() {
        // Same result as getCurrentUserTopNavs, and nothing here is cached.
        return getCurrentUserTopNavs();
    }

    public List<Topnav> getCurrentUserTopNavs() {
        List<Permission> userMenus = EvdaLioPermissionCache.me.getCurrentUserMenus();
        if (isOk(userMenus)) {
            // Collects the distinct topnavId values of the user's menus, so menus that share a
            // topnav pass its id only once to getEnableListByIds.
            List<Long> ids = EvdaLioArrayUtil.getDistinctLongList(userMenus, "topnavId");
            if (isOk(ids)) {
                return service.getEnableListByIds(ids);
            }
        }
        // Collections.emptyList cannot be modified, so callers must not add to the result when the
        // user has no menus or no topnav ids.
        return Collections.emptyList();
    }

    public boolean getEvdaLioEnableTopnav() {
        // Shares its key parts "is_" and "enable" with removeEvdaLioEnableTopnav, so keep both in
        // step.
        return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Topnav.class, "is_", "enable"), new IDataLoader() {
            @Override
            public Object load() {
                return service.checkHasEnableTopnav();
            }
        });
    }

    public void removeEvdaLioEnableTopnav() {
        EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Topnav.class, "is_", "enable"));
    }


    @Override
    public String getCacheTypeName() {
        return TYPE_NAME;
    }
}
