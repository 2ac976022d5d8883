/*
 * Resolves database names on demand: each static method asks the shared EvdaLioDataSourceUtil.me
 * registry for one named data source ("main", "momdata" or "u9") and returns that source's
 * configured name, caching nothing itself.
 */
package cn.evdalio.core.kit;

import cn.evdalio.core.db.datasource.EvdaLioDataSourceUtil;

/**
 * 配置项工具
 */
public class ConfigKit {

	/**
	 * 获得当前数据库名称
	 * @return 数据库名称
	 */
	public static String getBaseDbName() {
		return EvdaLioDataSourceUtil.me.getEvdaLioDatasource("main").getDbName();
	}
	
	/**
	 * 获得momdata数据库名称
	 * @return momdata数据库名称
	 */
	public static String getMomdataDbName() {
		return EvdaLioDataSourceUtil.me.getEvdaLioDatasource("momdata").getDbName();
	}
	
	/**
	 * 获得U9数据库名称
	 * @return U9数据库名称
	 */
	public static String getU9DbName() {
		return EvdaLioDataSourceUtil.me.getEvdaLioDatasource("u9").getDbName();
	}
}
