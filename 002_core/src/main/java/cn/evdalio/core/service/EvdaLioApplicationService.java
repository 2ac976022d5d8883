/*
 * Service for API applications. It looks one up by app_id and makes sure the built-in PC platform
 * application exists, creating it on the first call that finds none.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioApplicationType;
import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.model.Application;
import cn.evdalio.core.service.base.EvdaLioBaseService;
import cn.hutool.core.util.IdUtil;

import com.jfinal.kit.Okv;

/**
 * API应用中心的应用 service
 * 本 service 对应的 model 为: {@link Application}
 */
public class EvdaLioApplicationService extends EvdaLioBaseService<Application> {

	protected Application dao = new Application().dao();

	@Override
	protected Application dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.APPLICATION.getValue();
	}

	/**
	 * 根据appId获取API调用的应用
	 * @param appId
	 * @return 不存在返回null
	 */
	public Application getApiApplicationByAppId(String appId) {
		// A null or not-ok appId returns null before any query runs.
		if (notOk(appId)) {
			return null;
		}
		return findFirst(Okv.by("app_id", appId));
	}

	/**
	 * 获取PC端平台自带应用 不存在时创建
	 * @return
	 */
	public Application checkAndInitPcInnerPlatformApplication() {
		// Matches on is_inner = 1 and the PC_INNER_PLATFORM type, and returns the first row found
		// as is.
		Application application = findFirst(Okv.by("is_inner", "1").set("type", EvdaLioApplicationType.PC_INNER_PLATFORM.getValue()));
		if (application != null) {
			return application;
		}
		application = new Application();
		// App id and secret are two separate random UUIDs in hutool's simple form, which has no
		// hyphens.
		application.setAppId(IdUtil.fastSimpleUUID());
		application.setAppSecret(IdUtil.fastSimpleUUID());
		application.setName(EvdaLioApplicationType.PC_INNER_PLATFORM.getText());
		application.setType(EvdaLioApplicationType.PC_INNER_PLATFORM.getValue());
		application.setIsInner(true);
		// Returns null when the insert reports failure, so callers must handle a missing
		// application.
		return application.save() ? application : null;
	}
}
