package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * evdalio_cache_type=caffeine with caffeine/config.setting.
 */
public class CaffeineCacheTest extends CacheTypeChecks {

    @BeforeClass
    public static void startWithCaffeine() throws Exception {
        start("caffeine");
    }

    /**
     * Seconds apply to a cache that the timed put creates; evdalio_cache keeps its configured expiry.
     */
    @Override
    String timedCache() {
        return "cache_timed";
    }

    @Test
    public void configuredWeightAndRefreshBuildTheCache() {
        EvdaLioConfig.caffeineSettings.setByGroup("enable", "cache_weighed", "true").setByGroup("maximumWeight", "cache_weighed", "10")
                .setByGroup("refreshAfterWrite", "cache_weighed", "1").setByGroup("refreshAfterWriteTimeUnit", "cache_weighed", "MINUTES");
        EvdaLioCacheKit.put("cache_weighed", "cache_w", "W");
        assertEquals("W", EvdaLioCacheKit.get("cache_weighed", "cache_w"));
    }
}
