/*
 * Adds table and column remarks for Oracle once the parent has built the names and columns,
 * reading them from Oracle's comment views filtered by the schema from getSchema.
 */
package cn.evdalio.core.gen;

import com.jfinal.plugin.activerecord.generator.TableMeta;

import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

/**
 * Oracle表元数据构建
 * Oracle驱动默认不返回REMARKS 表和字段备注从 all_tab_comments、all_col_comments 读取
 */
public class _EvdaLioOracleMetaBuilder extends EvdaLioMetaBuilder {

	public _EvdaLioOracleMetaBuilder(DataSource dataSource) {
		super(dataSource);
	}

	@Override
	protected void buildTableNames(List<TableMeta> ret) throws SQLException {
		super.buildTableNames(ret);
		if (generateRemarks && ret.size() > 0) {
			// When no schema is set, getSchema gives the user name for an Oracle dialect, so owner
			// still gets a value.
			fillTableRemarks(ret, queryNameRemarks(
					"select table_name, comments from all_tab_comments where owner = ?", getSchema()));
		}
	}

	@Override
	protected void buildColumnMetas(TableMeta tableMeta) throws SQLException {
		super.buildColumnMetas(tableMeta);
		if (generateRemarks) {
			fillColumnRemarks(tableMeta, queryNameRemarks(
					"select column_name, comments from all_col_comments where owner = ? and table_name = ?",
					getSchema(), tableMeta.name));
		}
	}
}
