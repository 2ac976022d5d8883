/*
 * Role record on jb_role with keyCache on sn; all fields and behavior come from BaseRole.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseRole;

@SuppressWarnings("serial")
@EvdaLioAutoCache(keyCache=true,column="sn")
@TableBind(dataSource = "main", table ="jb_role", primaryKey = "id", idGenMode = "snowflake")
public class Role extends BaseRole<Role> {

}
