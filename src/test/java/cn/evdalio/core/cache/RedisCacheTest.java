package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;

import cn.hutool.setting.SettingUtil;

import com.jfinal.plugin.activerecord.DbKit;
import com.jfinal.plugin.redis.Redis;
import org.junit.BeforeClass;
import org.junit.Test;
import redis.clients.jedis.Jedis;

import static org.junit.Assert.*;

/**
 * evdalio_cache_type=redis with redis/redis.setting: needs redis-server on localhost:6379.
 */
public class RedisCacheTest extends CacheTypeChecks {

    @BeforeClass
    public static void startWithRedis() throws Exception {
        // a group without enable is left out, as a disabled one
        SettingUtil.get("redis/redis.setting").setByGroup("host", "cache_plain", "127.0.0.1");
        start("redis");
    }

    @Override
    String timedCache() {
        return CACHE;
    }

    @Test
    public void modelCacheRemoveAllLeavesOtherDatabases() {
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            jedis.select(1);
            jedis.set("cache_other_db", "O");
            DbKit.getConfig().getCache().removeAll(CACHE);
            assertEquals("O", jedis.get("cache_other_db"));
            jedis.del("cache_other_db");
        }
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
