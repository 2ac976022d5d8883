/*
 * Hands out snowflake IDs from one lazily built generator that uses EvdaLioConfig.WORKER_ID and
 * DATACENTER_ID.
 */
package cn.evdalio.core.kit;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.hutool.core.lang.Snowflake;

/**
 * 雪花ID生成 使用加载配置时得到的workerId和datacenterId
 */
public class EvdaLioSnowflakeKit {
	public static final EvdaLioSnowflakeKit me = new EvdaLioSnowflakeKit();
	/**
	 * volatile lets the double-checked creation in nextId publish a fully built generator; the
	 * config values are read only on the first call.
	 */
	private volatile Snowflake snowflake;

	public long nextId() {
		if (snowflake == null) {
			synchronized (this) {
				if (snowflake == null) {
					snowflake = new Snowflake(EvdaLioConfig.WORKER_ID, EvdaLioConfig.DATACENTER_ID);
				}
			}
		}
		return snowflake.nextId();
	}
}
