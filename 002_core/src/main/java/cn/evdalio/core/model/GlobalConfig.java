package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseGlobalConfig;

/**
 * 全局参数配置 按config_key缓存
 */
@SuppressWarnings("serial")
@EvdaLioAutoCache(keyCache=true,column="config_key")
@TableBind(dataSource = "main", table ="jb_global_config", primaryKey = "id", idGenMode = "snowflake")
public class GlobalConfig extends BaseGlobalConfig<GlobalConfig> {

}
