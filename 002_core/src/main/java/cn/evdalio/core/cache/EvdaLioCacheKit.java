/*
 * Static facade over the cache backends: each put, get, key listing and removal switches on the
 * configured cache type. It forwards the call to JFinal's Ehcache CacheKit, to CaffeineCacheKit or
 * to JFinal Redis, where the cache name selects the Redis connection. The get variants that take a
 * loader add read-through caching on top: read, load on a miss, then store. Because put drops null
 * values, a loader that returns null is never cached and runs again on the next call.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.cache.caffeine.CaffeineCacheKit;

import com.jfinal.log.Log;
import com.jfinal.plugin.ehcache.CacheKit;
import com.jfinal.plugin.ehcache.IDataLoader;
import com.jfinal.plugin.redis.Redis;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each call goes to the backend named by EvdaLioConfig.EVDALIO_CACHE_TYPE, and unknown types fall back
 * to Ehcache. J2CACHE does nothing: puts are dropped and gets return null.
 */
public class EvdaLioCacheKit {
	private final static String PATTERN_STAR="*"; //redis pattern 
	
	public static void put(String cacheName, Object key, Object value) {
	    // Returns before the switch, so a null value is neither stored nor clears an existing
	    // entry.
	    if (value == null) { return; }
	    switch (EvdaLioConfig.EVDALIO_CACHE_TYPE) {
	        case EvdaLioCacheType.EHCACHE: 
	            CacheKit.put(cacheName, key, value);
	            break;
	        case EvdaLioCacheType.CAFFEINE: 
	            CaffeineCacheKit.put(cacheName, key, value);
	            break;
	        case EvdaLioCacheType.REDIS:
	            putRedisCacheValue(cacheName, key, value);
	            break;
	        case EvdaLioCacheType.J2CACHE: 
	            break;
	        default: 
	            CacheKit.put(cacheName, key, value);
	            break;
	    }
	}
	private static void putRedisCacheValue(String cacheName,Object key,Object value) {
    // Without any Redis settings, or with none for this cache name, the value is stored without
    // expiry.
    if(
      EvdaLioConfig.redisSettings==null || 
      EvdaLioConfig.redisSettings.isEmpty() || 
      EvdaLioConfig.redisSettings.isEmpty(cacheName)){
      Redis.use(cacheName).set(key, value);
      return;
    }
    // expires is read per cache name in seconds, with -1 as the default; -1 stores without expiry,
    // and any other value, such as 600, goes through setex so the key expires after 600 seconds.
    int expires=EvdaLioConfig.redisSettings.getInt("expires",cacheName,-1);
    if(expires==-1){
      Redis.use(cacheName).set(key, value);
      return;
    }
    Redis.use(cacheName).setex(key, expires, value);
	}
	
	public static void put(String cacheName, Object key, Object value, long seconds) {
	    if (value == null) { return; }
	    switch (EvdaLioConfig.EVDALIO_CACHE_TYPE) {
	        case EvdaLioCacheType.EHCACHE: 
	            // Ehcache lifetimes come only from its XML configuration, so a timed put under
	            // ehcache throws instead of storing.
	            throw new RuntimeException("ehcache 尚未实现java直接设置过期时间 请在xml里配置");
	        case EvdaLioCacheType.CAFFEINE: 
	            CaffeineCacheKit.put(cacheName, key, value, seconds);
	            break;
	        case EvdaLioCacheType.REDIS: 
	            // The seconds argument takes the place of any expires setting for this cache name.
	            Redis.use(cacheName).setex(key, seconds, value);
	            break;
	        case EvdaLioCacheType.J2CACHE: 
	            break;
	        default: 
	            // Unknown cache types only log a warning here and store nothing, unlike the
	            // untimed put, which falls back to Ehcache.
	            Log.getLog(EvdaLioCacheKit.class).warn("ehcache 尚未实现java直接设置过期时间 请在xml里配置");
	            break;
	    }
	}
	public static <T> T get(String cacheName, Object key) {
	    T t= null;
	    switch (EvdaLioConfig.EVDALIO_CACHE_TYPE) {
	        case EvdaLioCacheType.EHCACHE: 
	            t = CacheKit.get(cacheName, key);
	            break;
	        case EvdaLioCacheType.CAFFEINE: 
	            t = CaffeineCacheKit.get(cacheName, key);
	            break;
	        case EvdaLioCacheType.REDIS: 
	            t = Redis.use(cacheName).get(key);
	            break;
	        case EvdaLioCacheType.J2CACHE: 
	            break;
	        default: 
	            t = CacheKit.get(cacheName, key);
	            break;
	    }
	    return t;
	}
	public static List<Object> getKeys(String cacheName) {
	    // A raw List lets the Ehcache, Caffeine and Redis key lists share one variable; J2CACHE
	    // has no case here and so lists Ehcache keys through default.
	    List keys= null;
	    switch (EvdaLioConfig.EVDALIO_CACHE_TYPE) {
	        case EvdaLioCacheType.EHCACHE: 
	            keys = CacheKit.getKeys(cacheName);
	            break;
	        case EvdaLioCacheType.CAFFEINE: 
	            keys = CaffeineCacheKit.getKeys(cacheName);
	            break;
	        case EvdaLioCacheType.REDIS: 
	            // Redis returns null rather than an empty list when the pattern * matches no key.
	            keys = getRedisKeysList(cacheName,PATTERN_STAR);
	            break;
	        default: 
	            keys = CacheKit.getKeys(cacheName);
	            break;
	    }
	    return keys;
	}
	/**
	 * 获取Redis 对应cacheName数据库下的key 支持pattern
	 * @param cacheName
	 * @param pattern *表示全部
	 * @return
	 */
	public static Set<String> getRedisKeys(String cacheName,String pattern) {
		 if(EvdaLioCacheType.REDIS.equals(EvdaLioConfig.EVDALIO_CACHE_TYPE)) {
			  return Redis.use(cacheName).keys(pattern);
		 }
		 // Null when the configured type is not Redis.
		 return null;
	}
	public static List<String> getRedisKeysList(String cacheName,String pattern) {
		 Set<String> keys = getRedisKeys(cacheName, pattern);
		 if(keys==null || keys.size()==0) {return null;}
		 return new ArrayList<String>(keys);
	}
	
	@SuppressWarnings("unchecked")
	public static void remove(String cacheName, Object... keys) {
	    // With keys present, Caffeine and Redis receive the whole array in one call, while Ehcache
	    // removes them key by key.
	    if (keys ==null|| keys.length == 0) { return; }
	    switch (EvdaLioConfig.EVDALIO_CACHE_TYPE) {
	        case EvdaLioCacheType.EHCACHE: 
	            for (Object key : keys) {
	                CacheKit.remove(cacheName, key);
	            }
	            break;
	        case EvdaLioCacheType.CAFFEINE: 
	            CaffeineCacheKit.remove(cacheName, keys);
	            break;
	        case EvdaLioCacheType.REDIS: 
	            Redis.use(cacheName).del(keys);
	            break;
	        default: 
	            for (Object key : keys) {
	                CacheKit.remove(cacheName, key);
	            }
	            break;
	    }
	}
	
	public static void removeAll(String cacheName) {
	    switch (EvdaLioConfig.EVDALIO_CACHE_TYPE) {
	        case EvdaLioCacheType.EHCACHE: 
	            CacheKit.removeAll(cacheName);
	            break;
	        case EvdaLioCacheType.CAFFEINE: 
	            CaffeineCacheKit.removeAll(cacheName);
	            break;
	        case EvdaLioCacheType.REDIS: 
	            // flushDB clears the entire Redis database behind this cache name, not only the
	            // keys this class put there.
	            Redis.use(cacheName).flushDB();
	            break;
	        default: 
	            CacheKit.removeAll(cacheName);
	            break;
	    }
	}
	/**
	 * 清理Redis DB  注意 此时无视cacheName 会将所有redis db下的所有数据全部干掉
	 * @param cacheName
	 */
	public static void removeRedisAllDbDatas(String cacheName) {
		if(!EvdaLioCacheType.REDIS.equals(EvdaLioConfig.EVDALIO_CACHE_TYPE)) {
			throw new RuntimeException("当前配置文件配置的缓存类型不是redis 无法执行 removeRedisAllDbDatas");
		}
		Redis.use(cacheName).flushAll();
	}
	
	  public static <T> T get(String cacheName, Object key, IDataLoader dataLoader) {
	    // Check and store are separate calls, so concurrent misses can each run the loader and the
	    // last put wins.
	    Object data = get(cacheName, key);
	    if (data == null) {
	      data = dataLoader.load();
	      put(cacheName, key, data);
	    }
	    return (T) data;
	  }
	  public static <T> T get(String cacheName, Object key, IDataLoader dataLoader,long seconds) {
	    Object data = get(cacheName, key);
	    if (data == null) {
	      data = dataLoader.load();
	      // Under ehcache this put throws after the loader has run, so the loaded value reaches no
	      // caller.
	      put(cacheName, key, data,seconds);
	    }
	    return (T) data;
	  }
	  public static <T> T get(String cacheName, Object key,Class<? extends IDataLoader> dataLoaderClass) {
	    Object data = get(cacheName, key);
	    if (data == null) {
			try {
				// newInstance needs an accessible no-arg constructor; any failure from creating,
				// loading or storing is rethrown wrapped in RuntimeException.
				IDataLoader dataLoader = dataLoaderClass.newInstance();
		      data = dataLoader.load();
		      put(cacheName, key, data);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
	    }
	    return (T) data;
	  }
	  public static <T> T get(String cacheName, Object key,Class<? extends IDataLoader> dataLoaderClass,long seconds) {
	    Object data = get(cacheName, key);
	    if (data == null) {
			try {
				IDataLoader dataLoader = dataLoaderClass.newInstance();
		      data = dataLoader.load();
		      put(cacheName, key, data,seconds);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
	    }
	    return (T) data;
	  }
	  
}
