/*
 * System log record on jb_system_log. Its type and target type names are worked out from the
 * stored codes by EvdaLioSystemLogService, which is fetched through Aop.get on each call rather
 * than held in a field.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseSystemLog;
import cn.evdalio.core.service.EvdaLioSystemLogService;

import com.jfinal.aop.Aop;

@TableBind(dataSource = "main", table ="jb_system_log", primaryKey = "id", idGenMode = "snowflake")
public class SystemLog extends BaseSystemLog<SystemLog> {
	public String getTypeName() {
		EvdaLioSystemLogService service=Aop.get(EvdaLioSystemLogService.class);
		return service.typeName(getType());
	}
	public String getTargetTypeName() {
		EvdaLioSystemLogService service=Aop.get(EvdaLioSystemLogService.class);
		return service.targetTypeName(getTargetType());
	}
	
}
