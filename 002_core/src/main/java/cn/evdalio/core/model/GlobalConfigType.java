/*
 * Global config type record on jb_global_config_type in the main data source, with keyCache on
 * type_key and nothing added to its base class.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseGlobalConfigType;

@EvdaLioAutoCache(keyCache=true,column="type_key")
@TableBind(dataSource = "main", table ="jb_global_config_type", primaryKey = "id", idGenMode = "snowflake")
public class GlobalConfigType extends BaseGlobalConfigType<GlobalConfigType> {

}
