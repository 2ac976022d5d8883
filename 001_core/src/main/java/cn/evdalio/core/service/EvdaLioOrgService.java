package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.model.Org;
import cn.evdalio.core.service.base.EvdaLioBaseService;

import com.jfinal.kit.Okv;

import java.util.List;

/**
 * 组织机构 service
 * 本 service 对应的 model 为: {@link Org}
 */
public class EvdaLioOrgService extends EvdaLioBaseService<Org> {

	/**
	 * Shared query-only dao that dao() hands to the base service.
	 */
	protected Org dao = new Org().dao();

	@Override
	protected Org dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.ORG.getValue();
	}

	/**
	 * 获取组织的U8数据源别名
	 * @param orgId
	 * @return 组织不存在返回null
	 */
	public String getU8Alias(long orgId) {
		// An unknown orgId gives null, so callers must handle null.
		Org org = findById(orgId);
		return org == null ? null : org.getU8Alias();
	}

	/**
	 * 获取组织的U8数据库名
	 * @param orgId
	 * @return 组织不存在返回null
	 */
	public String getU8Dbname(long orgId) {
		Org org = findById(orgId);
		return org == null ? null : org.getU8Dbname();
	}

	/**
	 * 获取所有启用的组织 按编码排序
	 * @return
	 */
	public List<Org> getEnabledList() {
		// enable is compared with the text "1", not a boolean.
		return getCommonList(Okv.by("enable", "1"), "org_code", "asc");
	}
}
