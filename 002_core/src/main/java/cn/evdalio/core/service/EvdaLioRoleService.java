/*
 * Service for role rows. It binds the Role DAO and logs under the ROLE target type; all behaviour
 * comes from the base service.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.model.Role;
import cn.evdalio.core.service.base.EvdaLioBaseService;

/**
 * 角色 service
 * 本 service 对应的 model 为: {@link Role}
 */
public class EvdaLioRoleService extends EvdaLioBaseService<Role> {

	protected Role dao = new Role().dao();

	@Override
	protected Role dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.ROLE.getValue();
	}
}
