/*
 * Caches WeChat configuration lookups per account in the EVDALIO_CACHE_NAME cache through
 * EvdaLioCacheKit. When an entry has to be loaded, an IDataLoader asks EvdaLioWechatConfigService
 * for it. Values are keyed by account id, config type and config key, and separate entries map an
 * app id to its account id and to its config. Each cached read has a matching remove method that
 * rebuilds the same key. Invalid account ids or app ids are turned away before the cache is
 * touched.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.model.WechatConfig;
import cn.evdalio.core.service.EvdaLioWechatConfigService;

import com.jfinal.aop.Aop;
import com.jfinal.plugin.ehcache.IDataLoader;

/**
 * EvdaLioWechatConfig 缓存管理类
 */
public class EvdaLioWechatConfigCache extends EvdaLioCache {

    public static final EvdaLioWechatConfigCache me = new EvdaLioWechatConfigCache();
    EvdaLioWechatConfigService service = Aop.get(EvdaLioWechatConfigService.class);
    private static final String TYPE_NAME = "wxconfig";

    public WechatConfig get(Long id) {
        // Goes straight to the service, not through the cache keys this class builds.
        return service.findById(id);
    }

    public String getConfigValue(Long mpId,int type, String configKey) {
        if (notOk(mpId)) {
            return null;
        }
        // The key passes the class, the prefix mpId_ plus type plus config key, and the mpId to
        // buildCacheKey. With a type of 2 and the key mch_id, the prefix is mpId_2_mch_id_.
        // removeConfigValue must build exactly this key to drop the entry.
        return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(WechatConfig.class, "mpId_"+type+"_"+configKey+"_", mpId), new IDataLoader() {
            @Override
            public Object load() {
                return service.getWechatConfigValue(mpId,type, configKey);
            }
        });
    }
    public void removeConfigValue(Long mpId,int type, String configKey) {
        // Invalid mpIds are ignored, matching getConfigValue, which never caches anything for
        // them.
        if (isOk(mpId)) {
            EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(WechatConfig.class, "mpId_"+type+"_"+configKey+"_", mpId));
        }
    }

    public String getAppId(Long mpId) {
         // app_id and app_secret are read under TYPE_BASE, while mch_id and paternerKey are read
         // under TYPE_PAY, so each key and type pair gets its own cache entry.
         return getConfigValue(mpId,WechatConfig.TYPE_BASE, "app_id");
    }
    public String getMchId(Long mpId) {
        return getConfigValue(mpId,WechatConfig.TYPE_PAY, "mch_id");
    }
    public String getPaternerKey(Long mpId) {
        return getConfigValue(mpId,WechatConfig.TYPE_PAY, "paternerKey");
    }
    public String getAppSecret(Long mpId) {
        return getConfigValue(mpId,WechatConfig.TYPE_BASE, "app_secret");
    }
    public Long getMpidByAppId(String appId) {
        if (notOk(appId)) {
            return null;
        }
        // Caches the account id for an app id under the mpid_by_appid_ prefix. It is kept apart
        // from the appid_config_ entries, so each can be removed on its own.
        return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(WechatConfig.class, "mpid_by_appid_", appId), new IDataLoader() {
            @Override
            public Object load() {
                return service.getWechatMpidByAppId(appId);
            }
        });
    }

    public void removeMpidByAppId(String appId) {
        if (isOk(appId)) {
            EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(WechatConfig.class,"mpid_by_appid_", appId));
        }
    }

    public WechatConfig getAppIdConfig(String appId) {
        if (notOk(appId)) {
            return null;
        }
        return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(WechatConfig.class, "appid_config_", appId), new IDataLoader() {
            @Override
            public Object load() {
                return service.getAppIdConfig(appId);
            }
        });
    }

    public void removeAppIdConfig(String appId) {
        if (isOk(appId)) {
            EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME,  buildCacheKey(WechatConfig.class, "appid_config_", appId));
        }
    }

    @Override
    public String getCacheTypeName() {
        return TYPE_NAME;
    }


}
