/*
 * Service for per-user configuration rows. It supplies the UserConfig DAO and the USER_CONFIG log
 * target to the base service and adds nothing else.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.model.UserConfig;
import cn.evdalio.core.service.base.EvdaLioBaseService;

/**
 * 用户自身配置 service
 * 本 service 对应的 model 为: {@link UserConfig}
 */
public class EvdaLioUserConfigService extends EvdaLioBaseService<UserConfig> {

	protected UserConfig dao = new UserConfig().dao();

	@Override
	protected UserConfig dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.USER_CONFIG.getValue();
	}
}
