package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseLoginLog;

/**
 * 登录日志
 */
@SuppressWarnings("serial")
@TableBind(dataSource = "main", table ="jb_login_log", primaryKey = "id", idGenMode = "snowflake")
public class LoginLog extends BaseLoginLog<LoginLog> {

}
