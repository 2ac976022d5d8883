/*
 * Builds the empty metadata query with the table name in double quotes, so Oracle matches it
 * case-sensitively and returns the columns with no rows.
 */
package cn.evdalio.core.gen;

import com.jfinal.plugin.activerecord.dialect.OracleDialect;

/**
 * 读取Oracle表元数据用的方言
 * 表名来自数据库元数据 原样加引号查询 小写或特殊字符的表名也能读取字段
 */
public class _EvdaLioOracleDialect extends OracleDialect {

	@Override
	public String forTableBuilderDoBuild(String tableName) {
		return "select * from \"" + tableName + "\" where rownum < 1";
	}
}
