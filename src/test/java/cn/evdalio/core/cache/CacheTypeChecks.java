/*
 * Shared checks run against whichever cache type a subclass starts the program with: plain put,
 * get, key listing, removal and timed expiry, and user and online-user caches that stay stale
 * after raw SQL writes but follow model saves, updates and deletes. Subclasses call start with
 * their type and name the cache that honours per-put seconds.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.StartedProgram;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.model.OnlineUser;
import cn.evdalio.core.model.User;

import com.jfinal.plugin.activerecord.Db;
import org.junit.Test;

import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.*;

/**
 * What every cache type does once the program has started with it.
 */
public abstract class CacheTypeChecks {
    static final String CACHE = "evdalio_cache";

    /**
     * The cache type is set in both the loaded properties and EvdaLioConfig before the program
     * starts; afterwards the shared cache and rows with the cache prefix are cleared so earlier
     * runs leave nothing behind.
     */
    static void start(String cacheType) throws Exception {
        EvdaLioConfig.loadConfig();
        EvdaLioConfig.prop.getProperties().setProperty("evdalio_cache_type", cacheType);
        EvdaLioConfig.EVDALIO_CACHE_TYPE = cacheType;
        StartedProgram.start();
        EvdaLioCacheKit.removeAll(CACHE);
        Db.update("delete from jb_user where username like 'cache%'");
        Db.update("delete from jb_online_user where session_id like 'cache%'");
    }

    /**
     * The cache that a put with seconds applies to.
     */
    abstract String timedCache();

    @Test
    public void storesExpiresAndRemoves() throws Exception {
        EvdaLioCacheKit.put(CACHE, "cache_a", "A");
        EvdaLioCacheKit.put(CACHE, "cache_b", "B");
        EvdaLioCacheKit.put(timedCache(), "cache_t", "T", 1);
        assertEquals("A", EvdaLioCacheKit.get(CACHE, "cache_a"));
        assertEquals("T", EvdaLioCacheKit.get(timedCache(), "cache_t"));
        assertTrue(EvdaLioCacheKit.getKeys(CACHE).containsAll(Arrays.asList("cache_a", "cache_b")));
        EvdaLioCacheKit.remove(CACHE, "cache_a");
        assertNull(EvdaLioCacheKit.get(CACHE, "cache_a"));
        assertEquals("B", EvdaLioCacheKit.get(CACHE, "cache_b"));
        // 1.6 seconds leaves a margin past the 1-second lifetime of cache_t.
        Thread.sleep(1600);
        assertNull(EvdaLioCacheKit.get(timedCache(), "cache_t"));
        EvdaLioCacheKit.removeAll(CACHE);
        assertNull(EvdaLioCacheKit.get(CACHE, "cache_b"));
    }

    @Test
    public void cachedUserIsReadAgainAfterItsUpdateAndGoneAfterDelete() {
        User user = new User().setUsername("cache_kit").setName("甲");
        assertNull(EvdaLioUserCache.me.getByUsername("cache_kit"));
        user.save();
        assertEquals("甲", EvdaLioUserCache.me.getByUsername("cache_kit").getName());
        assertEquals("甲", EvdaLioUserCache.me.getName(user.getId()));
        Db.update("update jb_user set name = 'raw' where id = ?", user.getId());
        // A raw SQL write bypasses the cache, so the cached name stays.
        assertEquals("甲", EvdaLioUserCache.me.getName(user.getId()));
        user.setName("乙").update();
        // Updating through the model drops the cached entry, so both lookups read the new name.
        assertEquals("乙", EvdaLioUserCache.me.getName(user.getId()));
        assertEquals("乙", EvdaLioUserCache.me.getByUsername("cache_kit").getName());
        // an online row holds dates, which the driver reads as LocalDateTime
        new OnlineUser().setSessionId("cache_session").setUserId(user.getId()).setLoginTime(new Date()).save();
        assertEquals("乙", EvdaLioOnlineUserCache.me.getUserBySessionId("cache_session").getName());
        user.delete();
        assertNull(EvdaLioUserCache.me.getByUsername("cache_kit"));
        // A deleted user's name lookup gives an empty string, not null.
        assertEquals("", EvdaLioUserCache.me.getName(user.getId()));
    }
}
