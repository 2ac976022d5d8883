/*
 * Service for global config type rows. It only binds the GlobalConfigType DAO and the
 * GLOBAL_CONFIG_TYPE log target; all data access is inherited from EvdaLioBaseService.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.model.GlobalConfigType;
import cn.evdalio.core.service.base.EvdaLioBaseService;

/**
 * 全局参数类型 service
 * 本 service 对应的 model 为: {@link GlobalConfigType}
 */
public class EvdaLioGlobalConfigTypeService extends EvdaLioBaseService<GlobalConfigType> {

	protected GlobalConfigType dao = new GlobalConfigType().dao();

	@Override
	protected GlobalConfigType dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.GLOBAL_CONFIG_TYPE.getValue();
	}
}
