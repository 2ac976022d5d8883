/*
 * Implements ActiveRecord's ICache on Redis: each cacheName selects the client registered under
 * that name through Redis.use, and keys and values pass to it unchanged.
 */
package cn.evdalio.core.cache.redis;

import com.jfinal.plugin.activerecord.cache.ICache;
import com.jfinal.plugin.redis.Redis;

public class RedisCache implements ICache{

	@Override
	public <T> T get(String cacheName, Object key) {
		return Redis.use(cacheName).get(key);
	}

	@Override
	public void put(String cacheName, Object key, Object value) {
		// value 为 null 时不缓存
		if(value==null){
			return;
		}
		// A plain set stores the entry with no expiry.
		Redis.use(cacheName).set(key, value);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void remove(String cacheName, Object key) {
		Redis.use(cacheName).del(key);
	}

	@Override
	public void removeAll(String cacheName) {
		// Flushes the database selected for cacheName, as EvdaLioCacheKit.removeAll does.
		Redis.use(cacheName).flushDB();
	}

}
