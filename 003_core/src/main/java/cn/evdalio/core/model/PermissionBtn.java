package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BasePermissionBtn;

/**
 * 功能按钮表
 * @ClassName: PermissionBtn
 */
@EvdaLioAutoCache(keyCache = true, column = "permission_key")
@TableBind(dataSource = "main", table = "base_permission_btn", primaryKey = "id", idGenMode = "snowflake")
public class PermissionBtn extends BasePermissionBtn<PermissionBtn> {

}
