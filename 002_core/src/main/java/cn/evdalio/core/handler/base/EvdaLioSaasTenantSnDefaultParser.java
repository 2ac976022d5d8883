/*
 * Reads the tenant SN from one request parameter, whose name defaults to
 * EvdaLioConfig.SAAS_TENANT_SN_KEY; the parent parse() then checks it.
 */
package cn.evdalio.core.handler.base;

import cn.evdalio.core.base.config.EvdaLioConfig;

import javax.servlet.http.HttpServletRequest;

/**
 * SaaS租户SN解析器 默认方式 从请求参数中获取
 */
public class EvdaLioSaasTenantSnDefaultParser extends EvdaLioSaasTenantSnParser {
	private final String key;

	/**
	 * 参数名使用 EvdaLioConfig.SAAS_TENANT_SN_KEY
	 */
	public EvdaLioSaasTenantSnDefaultParser() {
		this(EvdaLioConfig.SAAS_TENANT_SN_KEY);
	}

	/**
	 * @param key 租户SN所在的参数名
	 */
	public EvdaLioSaasTenantSnDefaultParser(String key) {
		this.key = key;
	}

	@Override
	protected String parseSn(HttpServletRequest request) {
		// A missing parameter gives null, which parse treats as no tenant rather than as a
		// failure.
		return request.getParameter(key);
	}
}
