package cn.evdalio.core.cache;

import cn.evdalio.core.StartedProgram;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.model.User;

import com.jfinal.plugin.activerecord.Db;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

/**
 * What every cache type does once the program has started with it.
 */
public abstract class CacheTypeChecks {
    static final String CACHE = "evdalio_cache";

    static void start(String cacheType) throws Exception {
        EvdaLioConfig.loadConfig();
        EvdaLioConfig.prop.getProperties().setProperty("evdalio_cache_type", cacheType);
        EvdaLioConfig.EVDALIO_CACHE_TYPE = cacheType;
        StartedProgram.start();
        EvdaLioCacheKit.removeAll(CACHE);
        Db.update("delete from jb_user where username like 't7%'");
    }

    /**
     * The cache that a put with seconds applies to.
     */
    abstract String timedCache();

    @Test
    public void storesExpiresAndRemoves() throws Exception {
        EvdaLioCacheKit.put(CACHE, "t7_a", "A");
        EvdaLioCacheKit.put(CACHE, "t7_b", "B");
        EvdaLioCacheKit.put(timedCache(), "t7_t", "T", 1);
        assertEquals("A", EvdaLioCacheKit.get(CACHE, "t7_a"));
        assertEquals("T", EvdaLioCacheKit.get(timedCache(), "t7_t"));
        assertTrue(EvdaLioCacheKit.getKeys(CACHE).containsAll(Arrays.asList("t7_a", "t7_b")));
        EvdaLioCacheKit.remove(CACHE, "t7_a");
        assertNull(EvdaLioCacheKit.get(CACHE, "t7_a"));
        assertEquals("B", EvdaLioCacheKit.get(CACHE, "t7_b"));
        Thread.sleep(1600);
        assertNull(EvdaLioCacheKit.get(timedCache(), "t7_t"));
        EvdaLioCacheKit.removeAll(CACHE);
        assertNull(EvdaLioCacheKit.get(CACHE, "t7_b"));
    }

    @Test
    public void cachedUserIsReadAgainAfterItsUpdateAndGoneAfterDelete() {
        User user = new User().setUsername("t7_kit").setName("甲");
        assertNull(EvdaLioUserCache.me.getByUsername("t7_kit"));
        user.save();
        assertEquals("甲", EvdaLioUserCache.me.getByUsername("t7_kit").getName());
        assertEquals("甲", EvdaLioUserCache.me.getName(user.getId()));
        Db.update("update jb_user set name = 'raw' where id = ?", user.getId());
        assertEquals("甲", EvdaLioUserCache.me.getName(user.getId()));
        user.setName("乙").update();
        assertEquals("乙", EvdaLioUserCache.me.getName(user.getId()));
        assertEquals("乙", EvdaLioUserCache.me.getByUsername("t7_kit").getName());
        user.delete();
        assertNull(EvdaLioUserCache.me.getByUsername("t7_kit"));
        assertEquals("", EvdaLioUserCache.me.getName(user.getId()));
    }
}
