/*
 * Adapts ActiveRecord's ICache to the named Caffeine caches held by CaffeineCacheKit, forwarding
 * each call by cache name so a missing cache is built on first use.
 */
package cn.evdalio.core.cache.caffeine;

import com.jfinal.plugin.activerecord.cache.ICache;

public class CaffeineCache implements ICache {


    @Override
    public <T> T get(String cacheName, Object key) {
        return CaffeineCacheKit.get(cacheName, key);
    }

    @Override
    public void put(String cacheName, Object key, Object value) {
        // Caffeine rejects null values, so a null is skipped rather than stored.
        if(value==null){
            return;
        }
        CaffeineCacheKit.put(cacheName, key, value);
    }

    @Override
    public void remove(String cacheName, Object key) {
        CaffeineCacheKit.remove(cacheName, key);
    }

    @Override
    public void removeAll(String cacheName) {
       CaffeineCacheKit.removeAll(cacheName);
    }
}
