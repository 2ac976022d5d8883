package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;

import com.jfinal.plugin.redis.Redis;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * evdalio_cache_type=redis with redis/redis.setting: needs redis-server on localhost:6379.
 */
public class RedisCacheTest extends CacheTypeChecks {

    @BeforeClass
    public static void startWithRedis() throws Exception {
        start("redis");
    }

    @Override
    String timedCache() {
        return CACHE;
    }

    @Test
    public void expiresOfTheGroupAppliesToPutsWithoutSeconds() {
        EvdaLioCacheKit.put(CACHE, "cache_forever", "F");
        assertEquals(-1L, Redis.use(CACHE).ttl("cache_forever").longValue());
        EvdaLioConfig.redisSettings.setByGroup("expires", CACHE, "30");
        try {
            EvdaLioCacheKit.put(CACHE, "cache_e", "E");
            long ttl = Redis.use(CACHE).ttl("cache_e");
            assertTrue("ttl " + ttl, ttl > 0 && ttl <= 30);
        } finally {
            EvdaLioConfig.redisSettings.setByGroup("expires", CACHE, "-1");
        }
    }
}
