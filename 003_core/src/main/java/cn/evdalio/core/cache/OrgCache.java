/*
 * Looks up a department by org id through EvdaLioDeptService and returns its name. A missing
 * department gives null. "org" is reported as this cache's type name.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.model.Dept;
import cn.evdalio.core.service.EvdaLioDeptService;

import com.jfinal.aop.Aop;

/**
 * 
 * 机构缓存类
 */
public class OrgCache extends EvdaLioCache {
	public static final OrgCache ME = new OrgCache();
	private static final String TYPE_NAME="org";
	private final EvdaLioDeptService deptService = Aop.get(EvdaLioDeptService.class);

	public String getOrgName(Long orgId) {
		Dept dept = getOrgDept(orgId);
		return null == dept ? null : dept.getName();
	}

	public Dept getOrgDept(Long orgId) {
		return deptService.findById(orgId);
	}

	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}
}
