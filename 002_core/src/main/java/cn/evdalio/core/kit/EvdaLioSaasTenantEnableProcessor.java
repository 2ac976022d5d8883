package cn.evdalio.core.kit;

/**
 * SaaS多租户启用时的回调处理
 */
public interface EvdaLioSaasTenantEnableProcessor {
	/**
	 * 处理租户启用的操作
	 * @param tenant 租户信息
	 */
	public boolean process(Object tenant);
}
