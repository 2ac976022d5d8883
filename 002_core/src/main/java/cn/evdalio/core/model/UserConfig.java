package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.annotation.UnProcessBoolean;
import cn.evdalio.core.model.base.BaseUserConfig;

/**
 * 用户配置项
 */
@UnProcessBoolean(value="config_value")//config_value排除默认布尔值处理
@EvdaLioAutoCache(idCache=false,keyCache=true,column="config_key",bindColumn="user_id")
@TableBind(dataSource = "main", table ="jb_user_config", primaryKey = "id", idGenMode = "snowflake")
public class UserConfig extends BaseUserConfig<UserConfig> {

}
