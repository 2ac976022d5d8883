package cn.evdalio.core.service;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.enumutil.EvdaLioEnum;
import cn.evdalio.core.model.SystemLog;
import cn.evdalio.core.service.base.EvdaLioBaseService;

/**
 * 系统日志 service
 * 本 service 对应的 model 为: {@link SystemLog}
 */
public class EvdaLioSystemLogService extends EvdaLioBaseService<SystemLog> {

	/**
	 * Service over system log rows that needs no logging of its own, so it reports the NONE target
	 * type.
	 */
	protected SystemLog dao = new SystemLog().dao();

	@Override
	protected SystemLog dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.NONE.getValue();
	}

	/**
	 * 日志操作类型名称 非内置类型交给项目的日志处理器
	 * @param type
	 * @return
	 */
	public String typeName(int type) {
		// The cases are the base service constants 1 to 4, the same codes written when logs are
		// saved.
		switch (type) {
			case SYSTEM_LOG_TYPE_SAVE:
				return "添加";
			case SYSTEM_LOG_TYPE_UPDATE:
				return "修改";
			case SYSTEM_LOG_TYPE_DELETE:
				return "删除";
			case SYSTEM_LOG_TYPE_RECOVER:
				return "恢复";
			default:
				// Any other code goes to the project's processor when one is configured; otherwise
				// the result is null.
				EvdaLioProjectSystemLogProcessor processor = EvdaLioConfig.getProjectSystemLogProcessor();
				return processor == null ? null : processor.typeToName(type);
		}
	}

	/**
	 * 日志操作对象类型名称 EvdaLioSystemLogTargetType之外的交给项目的日志处理器
	 * @param targetType
	 * @return
	 */
	public String targetTypeName(int targetType) {
		// Target types defined in EvdaLioSystemLogTargetType take priority. A null text falls
		// through to the processor, which may also return null.
		String name = EvdaLioEnum.getTextByValue(EvdaLioSystemLogTargetType.class, targetType);
		if (name != null) {
			return name;
		}
		EvdaLioProjectSystemLogProcessor processor = EvdaLioConfig.getProjectSystemLogProcessor();
		return processor == null ? null : processor.targetTypeToName(targetType);
	}
}
