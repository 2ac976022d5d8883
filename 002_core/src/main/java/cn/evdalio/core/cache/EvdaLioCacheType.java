package cn.evdalio.core.cache;

/**
 * EvdaLio Supports Cache Types
 */
public interface EvdaLioCacheType {
	/**
	 * These are compared with EvdaLioConfig.EVDALIO_CACHE_TYPE and must stay compile-time constants to
	 * serve as switch labels.
	 */
	public static final String EHCACHE = "ehcache";
	public static final String CAFFEINE = "caffeine";
	public static final String REDIS = "redis";
	public static final String J2CACHE = "j2cache";

}
