package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseMenuPermission;

/**
 * 功能权限表
 * @ClassName: MenuPermission
 */
@TableBind(dataSource = "main", table = "base_menu_permission", primaryKey = "id", idGenMode = "snowflake")
public class MenuPermission extends BaseMenuPermission<MenuPermission> {

}
