/*
 * Remote login log record on jb_remote_login_log in the main data source, using snowflake ids,
 * with nothing added.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseRemoteLoginLog;

@TableBind(dataSource = "main", table ="jb_remote_login_log", primaryKey = "id", idGenMode = "snowflake")
public class RemoteLoginLog extends BaseRemoteLoginLog<RemoteLoginLog> {}
