/*
 * Keeps the current request's tenant SN and resolved ID in TransmittableThreadLocals, so values
 * set on one thread carry into tasks it passes to TTL-wrapped pools. self() stores the SN and
 * looks up its ID through snToIdProcessor, which must be set before self or exists is called with
 * a non-blank SN. isOk, isEnable, getSn and getIdToStr read the stored pair, and clear removes it.
 * The processor fields are shared by all threads.
 */
package cn.evdalio.core.kit;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.jfinal.kit.StrKit;

/**
 * SaaS租户Kit 保存当前线程(请求)的租户
 * 请求结束前必须调用 clear()
 */
public class EvdaLioSaasTenantKit {
	public static final EvdaLioSaasTenantKit me = new EvdaLioSaasTenantKit();
	private final TransmittableThreadLocal<String> snTL = new TransmittableThreadLocal<String>();
	private final TransmittableThreadLocal<Object> idTL = new TransmittableThreadLocal<Object>();
	private EvdaLioSaasTenantSnToIdProcessor snToIdProcessor;
	private EvdaLioSaasTenantSnToNameProcessor snToNameProcessor;
	private EvdaLioSaasTenantIdToNameProcessor idToNameProcessor;
	private EvdaLioSaasTenantIdToSnProcessor idToSnProcessor;
	private EvdaLioSaasTenantAccessibleProcessor accessibleProcessor;
	private EvdaLioSaasTenantGetAllProcessor getAllTenantsProcessor;

	/**
	 * 设置当前线程的租户
	 * @param sn 租户SN
	 * @return
	 */
	public EvdaLioSaasTenantKit self(String sn) {
		snTL.set(sn);
		// A blank SN stores a null ID without calling the processor; a non-blank SN that matches
		// no tenant also stores null.
		idTL.set(StrKit.isBlank(sn) ? null : snToIdProcessor.process(sn));
		return this;
	}

	/**
	 * 是否存在这个SN的租户
	 * @param sn
	 * @return
	 */
	public boolean exists(String sn) {
		return StrKit.notBlank(sn) && snToIdProcessor.process(sn) != null;
	}

	/**
	 * 当前线程设置了租户 且找到了租户ID
	 * @return
	 */
	public boolean isOk() {
		// Both values are checked because self may have stored an SN whose lookup found no ID.
		return StrKit.notBlank(snTL.get()) && idTL.get() != null;
	}

	/**
	 * 当前租户是否可以访问 没有设置自定义校验时 找到租户即可访问
	 * @return
	 */
	public boolean isEnable() {
		if (!isOk()) {
			return false;
		}
		// The accessibility processor is given the tenant ID, not the SN.
		return accessibleProcessor == null || accessibleProcessor.process(idTL.get());
	}

	/**
	 * 当前租户SN
	 * @return
	 */
	public String getSn() {
		return snTL.get();
	}

	/**
	 * 当前租户ID 转为String
	 * @return
	 */
	public String getIdToStr() {
		Object id = idTL.get();
		return id == null ? null : id.toString();
	}

	/**
	 * 清除当前线程的租户
	 */
	public void clear() {
		// Both entries are removed so that a pooled thread does not keep a former request's
		// tenant.
		snTL.remove();
		idTL.remove();
	}

	public void setSnToIdProcessor(EvdaLioSaasTenantSnToIdProcessor snToIdProcessor) {
		this.snToIdProcessor = snToIdProcessor;
	}

	public void setSnToNameProcessor(EvdaLioSaasTenantSnToNameProcessor snToNameProcessor) {
		this.snToNameProcessor = snToNameProcessor;
	}

	public void setIdToNameProcessor(EvdaLioSaasTenantIdToNameProcessor idToNameProcessor) {
		this.idToNameProcessor = idToNameProcessor;
	}

	public void setIdToSnProcessor(EvdaLioSaasTenantIdToSnProcessor idToSnProcessor) {
		this.idToSnProcessor = idToSnProcessor;
	}

	public void setAccessibleProcessor(EvdaLioSaasTenantAccessibleProcessor accessibleProcessor) {
		this.accessibleProcessor = accessibleProcessor;
	}

	public void setGetAllTenantsProcessor(EvdaLioSaasTenantGetAllProcessor getAllTenantsProcessor) {
		this.getAllTenantsProcessor = getAllTenantsProcessor;
	}
}
