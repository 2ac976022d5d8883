/*
 * Picks the module a call runs under from the logged-in user's own module, keeping it only when
 * isConfiguredModule accepts it and otherwise falling back to PLATFORM_INNER_ADMIN;
 * isPlatformInnerAdminCall wraps that result in EvdaLioOfModuleInfo and asks it.
 */
package cn.evdalio.core.kit;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.bean.EvdaLioOfModuleInfo;
import cn.evdalio.core.enumutil.EvdaLioEnumBean;

import java.util.List;

/**
 * 当前调用所属模块Kit
 * 模块取当前登录用户的所属模块(of_module)
 */
public class EvdaLioCurrentOfModuleKit {

	/**
	 * 获取当前调用所属模块 不会返回null
	 * 未登录、用户未设置模块或模块不在 EvdaLioConfig.EXTEND_OF_MODULES 中时，返回平台内管模块 1
	 * (未配置扩展模块时只有模块 1，与 EvdaLioPermissionCache.removeRolesMenus 清理的缓存key一致)
	 * @return
	 */
	public static Integer getEvdalioOfModule() {
		if (EvdaLioUserKit.getUserId() != null) {
			Integer ofModule = EvdaLioUserKit.getUserOfModule();
			if (ofModule != null && isConfiguredModule(ofModule)) {
				return ofModule;
			}
		}
		return EvdaLioOfModuleInfo.PLATFORM_INNER_ADMIN;
	}

	/**
	 * 是否为平台后台管理系统调用
	 * @return
	 */
	public static boolean isPlatformInnerAdminCall() {
		return new EvdaLioOfModuleInfo(getEvdalioOfModule()).isPlatformInnerAdminCall();
	}

	private static boolean isConfiguredModule(Integer ofModule) {
		List<EvdaLioEnumBean> modules = EvdaLioConfig.EXTEND_OF_MODULES;
		if (modules == null || modules.isEmpty()) {
			// With no extension modules configured, only the inner-admin module itself is
			// accepted.
			return ofModule.intValue() == EvdaLioOfModuleInfo.PLATFORM_INNER_ADMIN;
		}
		for (EvdaLioEnumBean module : modules) {
			// Comparing string forms lets a configured value of 3 or "3" both match module 3.
			if (module.getValue() != null && module.getValue().toString().equals(ofModule.toString())) {
				return true;
			}
		}
		return false;
	}
}
