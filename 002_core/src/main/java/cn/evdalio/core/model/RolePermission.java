/*
 * Role permission record on jb_role_permission; it adds nothing to BaseRolePermission.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseRolePermission;

@TableBind(dataSource = "main", table ="jb_role_permission", primaryKey = "id", idGenMode = "snowflake")
public class RolePermission extends BaseRolePermission<RolePermission> {
}
