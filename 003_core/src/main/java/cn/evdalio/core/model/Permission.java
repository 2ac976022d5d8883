package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BasePermission;

/**
 * 权限资源(菜单) 按permission_key缓存
 */
@SuppressWarnings("serial")
@EvdaLioAutoCache(keyCache=true,column="permission_key")
@TableBind(dataSource = "main", table ="jb_permission", primaryKey = "id", idGenMode = "snowflake")
public class Permission extends BasePermission<Permission> {

}
