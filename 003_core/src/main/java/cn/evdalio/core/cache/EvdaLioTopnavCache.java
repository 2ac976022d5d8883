/*
 * Caches top-navigation bars in the shared EvdaLio cache and works out which bars the current user
 * can reach. getCurrentUserTopNavs reads the user's menus from EvdaLioPermissionCache, which
 * already carry a topnavId tag, collects the distinct ids and asks the service for the enabled
 * bars with those ids. The enabled-list entry and the has-enabled flag each have a remove method
 * that rebuilds the same key as the getter.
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
 * 顶部栏缓存类
 *
 */
public class EvdaLioTopnavCache extends EvdaLioCache {
	public static final EvdaLioTopnavCache me = new EvdaLioTopnavCache();
	EvdaLioTopnavService service =  Aop.get(EvdaLioTopnavService.class);
	private static final String TYPE_NAME="topnav";
	public Topnav get(Long id){
		return service.findById(id);
	}
	/**
	 * 返回topnav名字
	 * @param id topnav id
	 * @return topnav name
	 */
	public String getName(Long id) {
		Topnav nav=get(id);
		if(nav==null) {
			return null;
		}
		return nav.getName();
	}

	/**
	 * 获取所有启用的topnav
	 * @return
	 */
	public List<Topnav> getEnableTopNavs() {
		// The key is built from Topnav.class with "enable_" and "list". removeEnableTopNavs must
		// use the same parts.
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME,buildCacheKey(Topnav.class,"enable_","list"),new IDataLoader() {
			@Override
			public Object load() {
				return service.getEnableList();
			}
		});
	}
	
	/**
	 * 删除所有启用的topnav缓存
	 */
	public void removeEnableTopNavs() {
		EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME,buildCacheKey(Topnav.class,"enable_","list"));
	}

	/**
	 * 获取当前用户所能访问哪些顶部导航
	 * @param appId     应用id
	 * @param applicationId  子应用ID
	 * @return
	 */
	public List<Topnav> getTopNavs(long appId,long applicationId) {
		// Delegates unchanged, so both methods always return the same result.
		return getCurrentUserTopNavs(appId, applicationId);
	}

	/**
	 * 获取当前用户所能访问哪些顶部导航
	 * @param appId     应用id
	 * @param applicationId  子应用ID
	 * @return
	 */
	public List<Topnav> getCurrentUserTopNavs(long appId,long applicationId) {
			// Menus carry topnavId only because getUserMenus tags them, and menus without a link
			// carry 0.
			List<Permission> userMenus=EvdaLioPermissionCache.me.getCurrentUserMenus(appId, applicationId);
			if(isOk(userMenus)) {
				List<Long> ids=EvdaLioArrayUtil.getDistinctLongList(userMenus, "topnavId");
				if(isOk(ids)) {
					return service.getEnableListByIds(ids);
				}
			}
			// Returns an immutable empty list when the user has no menus or no top-nav ids.
			return  Collections.emptyList();
	}

	/**
	 * jboltenable的topnav
	 * @return
	 */
	public boolean getEvdaLioEnableTopnav() {
		// The loaded flag is cached under "is_" plus "enable" and unboxed to a primitive boolean
		// on return.
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME,buildCacheKey(Topnav.class,"is_","enable"), new IDataLoader() {
			@Override
			public Object load() {
				return service.checkHasEnableTopnav();
			}
		});
	}
	
	/**
	 * 删除JBoltenabled的topnav
	 */
	public void removeEvdaLioEnableTopnav() {
		EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME,buildCacheKey(Topnav.class,"is_","enable"));
	}

	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}
}
