/*
 * Service for menu button rows: dao() hands the base service its PermissionBtn dao, and
 * systemLogTargetType() tags its system log entries with the PERMISSION_BTN value.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.model.PermissionBtn;
import cn.evdalio.core.service.base.EvdaLioBaseService;

/**
 * 菜单按钮 service
 * 本 service 对应的 model 为: {@link PermissionBtn}
 */
public class EvdaLioPermissionBtnService extends EvdaLioBaseService<PermissionBtn> {

	protected PermissionBtn dao = new PermissionBtn().dao();

	@Override
	protected PermissionBtn dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.PERMISSION_BTN.getValue();
	}
}
