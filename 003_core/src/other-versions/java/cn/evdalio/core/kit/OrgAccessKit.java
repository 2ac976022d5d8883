/*
 * Keeps the current organization id and code for the running thread in TransmittableThreadLocals,
 * which can carry the values into work handed to TTL-wrapped thread pools. getOrg turns the stored
 * id into a Dept through OrgCache.ME, and getOrgName builds on that. Values persist until removed,
 * so callers should pair each set with clear so a pooled thread does not keep a previous request's
 * organization.
 */
package cn.evdalio.core.kit;

import cn.evdalio.core.cache.OrgCache;
import cn.evdalio.core.model.Dept;

import com.alibaba.ttl.TransmittableThreadLocal;

/**
 * 组织信息工具
 */
public class OrgAccessKit {
	private static final TransmittableThreadLocal<Long> ORG_ID_TL = new TransmittableThreadLocal<Long>();
	private static final TransmittableThreadLocal<String> ORG_CODE_TL = new TransmittableThreadLocal<String>();
	
	/**
	 * 清除当前组织id
	 */
	public static void removeOrgId() {
		ORG_ID_TL.remove();
	}

	/**
	 * 清除当前组织code
	 */
	public static void removeOrgCode() {
		ORG_CODE_TL.remove();
	}

	/**
	 * 获得当前组织id
	 * @return 组织id
	 */
	public static Long getOrgId() {
		return ORG_ID_TL.get();
	}

	/**
	 * 获得当前组织编号
	 * @return 组织编号
	 */
	public static String getOrgCode() {
		return ORG_CODE_TL.get();
	}

	/**
	 * 设置当前组织id
	 * @param orgId
	 */
	public static void setOrgId(Long orgId) {
		ORG_ID_TL.set(orgId);
	}

	/**
	 * 设置当前组织code
	 * @param orgCode
	 */
	public static void setOrgCode(String orgCode) {
		ORG_CODE_TL.set(orgCode);
	}

	/**
	 * 获得当前组织名称
	 * @return 组织名称
	 */
	public static String getOrgName() {
		Dept org = getOrg();
		return null == org ? null : org.getName();
	}

	/**
	 * 获得组织信息
	 * @return 组织
	 */
	public static Dept getOrg() {
		// A null id returns null without touching the cache; getOrgName therefore also returns
		// null when no organization is set.
		Long orgId = getOrgId();
		return null == orgId ? null : OrgCache.ME.getOrgDept(orgId);
	}
	
	/**
	 * 清除信息
	 */
	public static void clear() {
		removeOrgId();
		removeOrgCode();
	}
}
