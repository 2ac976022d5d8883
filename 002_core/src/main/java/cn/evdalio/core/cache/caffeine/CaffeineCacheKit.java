/*
 * Keeps a process-wide registry of named Caffeine caches and static helpers to read, write and
 * clear them. The read and write helpers go through getOrAddCache, which builds a missing cache on
 * first use with buildCaffeine. A cache's policy is fixed when it is built, so seconds passed to a
 * later put do not change an existing cache.
 */
package cn.evdalio.core.cache.caffeine;

import cn.hutool.setting.Setting;
import cn.evdalio.core.base.config.EvdaLioConfig;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.Weigher;
import com.jfinal.kit.StrKit;
import com.jfinal.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class CaffeineCacheKit {
    private static final Log log = Log.getLog(CaffeineCacheKit.class);

    /**
    * Cache 容器
    */
    private static final ConcurrentHashMap<String,Cache<Object,Object>> CACHES = new ConcurrentHashMap<>();

    /**
     * 添加 cache 到容器
     */
    public static Cache<Object,Object> putCache(String cacheName, Cache<Object,Object> cache) {
        // Replaces any cache already under this name and returns the replaced one, or null; the
        // replaced cache is no longer reachable here.
        return CACHES.put(cacheName, cache);
    }

    /**
     * 获取 cache
     */
    public static Cache<Object,Object> getCache(String cacheName) {
        // Unlike getOrAddCache, returns null for an unknown name and creates nothing.
        return CACHES.get(cacheName);
    }

    /**
     * 移除 cache
     */
    public static Cache<Object,Object> removeCache(String cacheName) {
        return CACHES.remove(cacheName);
    }


    static Cache<Object,Object> getOrAddCache(String cacheName){
        return getOrAddCache(cacheName, null);
    }


    static Cache<Object,Object> getOrAddCache(String cacheName, Long seconds){
        // Checked once without the lock for the common hit path, then again under the class lock
        // so threads racing on a new name build and register only one cache.
        Cache<Object,Object> cache = CACHES.get(cacheName);
        if (cache == null) {
            synchronized (CaffeineCacheKit.class) {
                cache = CACHES.get(cacheName);
                if (cache == null) {
                    log.warn("Could not find cache config [" + cacheName + "], using default.");
                    cache = buildCaffeine(cacheName, seconds);
                    CACHES.put(cacheName, cache);
                    log.debug("Cache [" + cacheName + "] started.");
                }
            }
        }
        return cache;
    }


    /**
     * Picks between the default policy, which uses seconds, and the named section of
     * caffeineSettings; on the configured path seconds is not used and each option falls back to
     * its own default.
     */
    public static Cache<Object,Object> buildCaffeine(String cacheName, Long seconds){
        Caffeine caffeine = Caffeine.newBuilder();
        // 没有 caffeine 配置时使用默认缓存策略
        if (EvdaLioConfig.caffeineSettings == null || EvdaLioConfig.caffeineSettings.isEmpty()) {
            processCacheDefault(caffeine,seconds);
            return caffeine.build();
        }
        // 配置中没有启用 cacheName 对应的设置时使用默认缓存策略
        Setting setting = EvdaLioConfig.caffeineSettings.getSetting(cacheName);
        // A section that exists but lacks enable=true is treated like a missing one.
        if (setting == null || setting.isEmpty() ||  !(setting.getBool("enable",false))) {
            processCacheDefault(caffeine,seconds);
            return caffeine.build();
        }

        caffeine.initialCapacity(setting.getInt("initialCapacity",100));
        // A maximumWeight of 0 or missing is ignored and maximumSize applies; otherwise it takes
        // the place of maximumSize, each entry weighing 1.
        Long maximumWeight = setting.containsKey("maximumWeight") ? setting.getLong("maximumWeight") : null;
        // Caffeine rejects a builder bounded by both size and weight, hence the either-or.
        if (maximumWeight != null && maximumWeight != 0) {
            caffeine.maximumWeight(maximumWeight).weigher(Weigher.singletonWeigher());
        } else {
            caffeine.maximumSize(setting.getInt("maximumSize",1000));
        }

        // 设置过期-写
        if (setting.containsKey("expireAfterWrite") && setting.containsKey("expireAfterWriteTimeUnit")) {
            Long expireAfterWrite = setting.getLong("expireAfterWrite");
            String expireAfterWriteTimeUnit = setting.get("expireAfterWriteTimeUnit");
            // Applied only when value and unit are both set, the value is non-zero and the unit is
            // exactly SECONDS, MINUTES, HOURS or DAYS; any other unit string, such as minutes, is
            // skipped. E.g. 10 with MINUTES drops an entry 10 minutes after it was written.
            if (StrKit.notBlank(expireAfterWriteTimeUnit) && expireAfterWrite != null && expireAfterWrite != 0) {
                switch (expireAfterWriteTimeUnit) {
                    case "SECONDS":
                        caffeine.expireAfterWrite(expireAfterWrite, TimeUnit.SECONDS);
                        break;
                    case "MINUTES":
                        caffeine.expireAfterWrite(expireAfterWrite, TimeUnit.MINUTES);
                        break;
                    case "HOURS":
                        caffeine.expireAfterWrite(expireAfterWrite, TimeUnit.HOURS);
                        break;
                    case "DAYS":
                        caffeine.expireAfterWrite(expireAfterWrite, TimeUnit.DAYS);
                        break;
                }
            }
        }

        // 设置过期-读
        if (setting.containsKey("expireAfterAccess") && setting.containsKey("expireAfterAccessTimeUnit")) {
            Long expireAfterAccess = setting.getLong("expireAfterAccess");
            String expireAfterAccessTimeUnit = setting.get("expireAfterAccessTimeUnit");
            if (StrKit.notBlank(expireAfterAccessTimeUnit) && expireAfterAccess != null && expireAfterAccess != 0) {
                switch (expireAfterAccessTimeUnit) {
                    case "SECONDS":
                        caffeine.expireAfterAccess(expireAfterAccess, TimeUnit.SECONDS);
                        break;
                    case "MINUTES":
                        caffeine.expireAfterAccess(expireAfterAccess, TimeUnit.MINUTES);
                        break;
                    case "HOURS":
                        caffeine.expireAfterAccess(expireAfterAccess, TimeUnit.HOURS);
                        break;
                    case "DAYS":
                        caffeine.expireAfterAccess(expireAfterAccess, TimeUnit.DAYS);
                        break;
                }
            }
        } else {
            // The 30-minute default applies only when a key or its unit is missing; present keys
            // with a zero value or an unknown unit leave no access-based expiry.
            caffeine.expireAfterAccess(30, TimeUnit.MINUTES);
        }

        // 设置异步刷新
        if (setting.containsKey("refreshAfterWrite") && setting.containsKey("refreshAfterWriteTimeUnit")) {
            Long refreshAfterWrite = setting.getLong("refreshAfterWrite");
            String refreshAfterWriteTimeUnit = setting.get("refreshAfterWriteTimeUnit");
            // Same rules as expiry; a refresh runs through the loader passed to build.
            if (StrKit.notBlank(refreshAfterWriteTimeUnit) && refreshAfterWrite != null && refreshAfterWrite != 0) {
                switch (refreshAfterWriteTimeUnit) {
                    case "SECONDS":
                        caffeine.refreshAfterWrite(refreshAfterWrite, TimeUnit.SECONDS);
                        break;
                    case "MINUTES":
                        caffeine.refreshAfterWrite(refreshAfterWrite, TimeUnit.MINUTES);
                        break;
                    case "HOURS":
                        caffeine.refreshAfterWrite(refreshAfterWrite, TimeUnit.HOURS);
                        break;
                    case "DAYS":
                        caffeine.refreshAfterWrite(refreshAfterWrite, TimeUnit.DAYS);
                        break;
                }
            }
        }

        // 将键值设置成弱引用 可被GC
        if (setting.containsKey("weakKeys") && setting.getBool("weakKeys",false)) {
            // Weak keys are compared by identity, so lookups then need the same key object, not an
            // equal one.
            caffeine.weakKeys();
        }

        // 将值设置为弱引用 可被GC
        if (setting.containsKey("weakValues") && setting.getBool("weakValues",false)) {
            caffeine.weakValues();
        }

        // 将值设置为软引用 可被GC
        if (setting.containsKey("softValues") && setting.getBool("softValues",false)) {
            // Caffeine allows one value strength only, so enabling softValues together with
            // weakValues makes the builder throw.
            caffeine.softValues();
        }

        // 开启统计
        if (setting.containsKey("recordStats") && setting.getBool("recordStats",false)) {
            caffeine.recordStats();
        }
        // refreshAfterWrite needs a loader; with no source to reload from, a refreshed entry is
        // dropped.
        return caffeine.build(key -> null);
    }


    /**
     * Default policy: 100 initial capacity, at most 1000 entries, and expiry after seconds without
     * access, or 30 minutes when seconds is null or 0. E.g. seconds=180 keeps an entry until 180 s
     * pass with no read or write.
     */
    private static void processCacheDefault(Caffeine caffeine, Long seconds){
        caffeine.initialCapacity(100);
        caffeine.maximumSize(1000);
        if(seconds==null||seconds==0){
            // 设置默认 30分钟过期
            caffeine.expireAfterAccess(30, TimeUnit.MINUTES);
        }else{
            caffeine.expireAfterAccess(seconds, TimeUnit.SECONDS);
        }
    }


    public static void put(String cacheName, Object key, Object value) {
        // Caffeine rejects null values, so a null is dropped; it neither stores nor removes an
        // existing entry.
        if(value==null){
            return;
        }
        getOrAddCache(cacheName).put(key, value);
    }


    public static void put(String cacheName, Object key, Object value,long seconds) {
        if(value==null){
            return;
        }
        // seconds applies only if this call creates the cache; an existing cache keeps its own
        // expiry.
        getOrAddCache(cacheName,seconds).put(key, value);
    }

    /**
     * 获取
     */
    public static <T> T get(String cacheName, Object key) {
        // Returns null on a miss and creates the cache if the name is new; the cast is unchecked,
        // so a wrong T fails at the caller's assignment.
        return (T) getOrAddCache(cacheName).getIfPresent(key);
    }

    /**
     * 获取所有的key
     */
    public static List getKeys(String cacheName) {
        // A snapshot copy: later changes to the cache do not show in the returned list.
        return new ArrayList<Object>(asMap(cacheName).keySet());
    }

    /**
     * 获取缓存的 Map 视图
     */
    public static ConcurrentMap<?, ?> asMap(String cacheName) {
        return getOrAddCache(cacheName).asMap();
    }


    public static void remove(String cacheName, Object... keys) {
        // Returns before touching the registry, so no cache is created for an empty call.
        if (keys == null || keys.length <= 0) {
            return;
        }
        Cache<Object,Object> cache = getOrAddCache(cacheName);
        for (Object k : keys) {
            cache.invalidate(k);
        }
    }

    public static void removeAll(String cacheName) {
        // Empties the cache but leaves it registered with the same policy.
        getOrAddCache(cacheName).invalidateAll();
    }


    public static <T> T get(String cacheName, Object key, Function<Object, Object> mappingFunction) {
        // Caffeine computes an absent key once and stores the result; a null result stores nothing
        // and null is returned.
        return (T) getOrAddCache(cacheName).get(key,mappingFunction);
    }

    public static <T> T get(String cacheName, Object key, Class<? extends Function<Object, Object>> dataLoaderClass) {
        try {
        // A new loader is built through its no-arg constructor on every call, hits included;
        // reflection failures and exceptions from the loader are both rethrown wrapped in
        // RuntimeException.
        Function<Object, Object> dataLoader= dataLoaderClass.getDeclaredConstructor().newInstance();
        return (T) getOrAddCache(cacheName).get(key,dataLoader);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
