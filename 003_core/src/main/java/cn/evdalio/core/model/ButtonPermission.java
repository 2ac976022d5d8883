package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseButtonPermission;

/**
 * 按钮权限表
 * @ClassName: ButtonPermission
 */
@TableBind(dataSource = "main", table = "base_button_permission", primaryKey = "id", idGenMode = "snowflake")
public class ButtonPermission extends BaseButtonPermission<ButtonPermission> {

}
