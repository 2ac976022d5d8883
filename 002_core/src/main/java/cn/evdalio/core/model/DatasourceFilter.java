package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseDatasourceFilter;

/**
 * 数据源过滤配置
 */
@TableBind(dataSource = "main", table ="jb_datasource_filter", primaryKey = "id", idGenMode = "snowflake")
@EvdaLioAutoCache(idCache=false,keyCache=true,column="config_name")
public class DatasourceFilter extends BaseDatasourceFilter<DatasourceFilter> {

}
