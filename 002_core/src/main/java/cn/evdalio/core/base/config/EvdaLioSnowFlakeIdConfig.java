/*
 * Derives snowflake data center and worker IDs through Hutool, each capped at 31, with the worker
 * ID computed from the data center ID.
 */
package cn.evdalio.core.base.config;

import cn.hutool.core.util.IdUtil;

/**
 * 雪花ID的数据中心ID和机器ID 由本机网卡和进程计算 范围0到31
 */
public class EvdaLioSnowFlakeIdConfig {
	private static final long MAX_ID = 31L;

	public static long getDataCenterId() {
		return IdUtil.getDataCenterId(MAX_ID);
	}

	public static long getWorkId() {
		return IdUtil.getWorkerId(getDataCenterId(), MAX_ID);
	}
}
