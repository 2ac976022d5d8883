package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseDataPermission;

/**
 * Model-数据权限
 * 
 *
 */
@TableBind(dataSource="main" ,table = "base_data_permission", primaryKey = "id",idGenMode="snowflake")
public class DataPermission extends BaseDataPermission<DataPermission> {
}
