package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseRjApplication;

/**
 * Model-应用系统表
 * 
 *
 */
@EvdaLioAutoCache
@TableBind(dataSource="main" ,table = "base_application", primaryKey = "id",idGenMode="snowflake")
public class RjApplication extends BaseRjApplication<RjApplication> {
}
