/*
 * Looks up Application records by id, app id or attribute through EvdaLioApplicationService. It
 * also keeps two entries in the shared EVDALIO_CACHE_NAME cache through EvdaLioCacheKit: the
 * application for an API-calling app id, and the PC inner platform application. Each cached getter
 * has a matching remove method, which must rebuild exactly the same key or the entry is never
 * evicted.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.model.Application;
import cn.evdalio.core.service.EvdaLioApplicationService;

import com.jfinal.aop.Aop;
import com.jfinal.kit.StrKit;
import com.jfinal.plugin.ehcache.IDataLoader;

/**
 * 应用中心 缓存
 *
 */
public class EvdaLioApplicationCache extends EvdaLioCache {
	public static final EvdaLioApplicationCache me=new EvdaLioApplicationCache();
	EvdaLioApplicationService service=Aop.get(EvdaLioApplicationService.class);
	private static final String TYPE_NAME="jbapp";
	public Application get(Long id) {
		return service.findById(id);
	}

	public Application getByAppId(String appId) {
		return service.getCacheByKey(appId);
	}

	public Application getApiCallApplication(final String appId) {
		// A blank app id returns null without touching the cache; a loader result of null is not
		// stored, so unknown app ids reach the service on every call.
		if(StrKit.isBlank(appId)){return null;}
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME,buildCacheKey(Application.class,"api_app_appid_",appId),new IDataLoader(){
			@Override
			public Object load() {
				return service.getApiApplicationByAppId(appId);
			}});
	}

	public void removeApiCallApplication(String appId) {
		if(StrKit.notBlank(appId)) {
			EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME,buildCacheKey(Application.class,"api_app_appid_",appId));
		}
	}
	
	public <T> T getAttr(Long id,String attrName) {
		Application application=get(id);
		// Returns null when no application exists for the id; the cast to T is unchecked, so a
		// wrong target type fails at the caller.
		return application==null?null:application.get(attrName);
	}
	
	public String getAppId(Long id) {
		return getAttr(id, "app_id");
	}
	
	public String getName(Long id) {
		return getAttr(id, "name");
	}
	/**
	   * 获取PC端平台自带应用信息
	 */
	public Application getPcInnerPlatformApplication() {
		// This fixed key skips buildCacheKey, so it carries no type or tenant prefix; the service
		// loader runs only on a cache miss.
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME,"evdalio_pc_inner_platform_app",new IDataLoader() {
			@Override
			public Object load() {
				return service.checkAndInitPcInnerPlatformApplication();
			}
		});
	}
	/**
	 * 移除PC端平台自带应用缓存
	 */
	public void removePcInnerPlatformApplication() {
		EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME,"evdalio_pc_inner_platform_app");
	}
	
	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}
	
}
