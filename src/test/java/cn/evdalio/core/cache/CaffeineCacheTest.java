package cn.evdalio.core.cache;

import org.junit.BeforeClass;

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
}
