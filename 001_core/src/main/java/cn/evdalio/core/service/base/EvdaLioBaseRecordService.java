/*
 * Base for services that work on raw Record rows instead of a model. Subclasses supply the table,
 * data source config, primary key, ID generation mode and log target type.
 */
package cn.evdalio.core.service.base;

import com.jfinal.plugin.activerecord.Db;

/**
 * 不对应Model、直接按表操作Record的Service基类 表和数据源由子类给出
 */
public abstract class EvdaLioBaseRecordService extends EvdaLioCommonService {

	protected abstract String getTableName();

	protected abstract String getDataSourceConfigName();

	protected abstract String getPrimaryKey();

	protected abstract String getIdGenMode();

	protected abstract int systemLogTargetType();

	/**
	 * 在子类的数据源上查询第一行第一列
	 */
	protected <T> T queryColumn(String sql, Object... paras) {
		// Db.use binds the query to the subclass's data source rather than the default one.
		return Db.use(getDataSourceConfigName()).queryColumn(sql, paras);
	}
}
