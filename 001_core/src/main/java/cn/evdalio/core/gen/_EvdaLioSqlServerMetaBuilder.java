/*
 * Fills blank table and column remarks for SQL Server from MS_Description extended properties
 * after the parent build, joining through sys.schemas so that only the chosen schema is used.
 */
package cn.evdalio.core.gen;

import com.jfinal.plugin.activerecord.generator.TableMeta;

import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

/**
 * SqlServer表元数据构建
 * SqlServer驱动不返回REMARKS 表和字段备注从扩展属性 MS_Description 读取
 * 未设置schema时备注按当前用户的默认schema读取
 */
public class _EvdaLioSqlServerMetaBuilder extends EvdaLioMetaBuilder {

	public _EvdaLioSqlServerMetaBuilder(DataSource dataSource) {
		super(dataSource);
	}

	@Override
	protected void buildTableNames(List<TableMeta> ret) throws SQLException {
		super.buildTableNames(ret);
		if (generateRemarks && ret.size() > 0) {
			// minor_id 0 selects the object itself, and types U and V are user tables and views. A
			// null schema makes coalesce fall back to schema_name(), the caller's default schema.
			fillTableRemarks(ret, queryNameRemarks("select o.name, cast(ep.value as nvarchar(4000)) from sys.objects o"
					+ " inner join sys.schemas s on s.schema_id = o.schema_id"
					+ " inner join sys.extended_properties ep on ep.class = 1 and ep.major_id = o.object_id and ep.minor_id = 0 and ep.name = 'MS_Description'"
					+ " where o.type in ('U', 'V') and s.name = coalesce(?, schema_name())", getSchema()));
		}
	}

	@Override
	protected void buildColumnMetas(TableMeta tableMeta) throws SQLException {
		super.buildColumnMetas(tableMeta);
		if (generateRemarks) {
			// Column properties match on minor_id = column_id; the parameters bind as table name,
			// then schema, in placeholder order.
			fillColumnRemarks(tableMeta, queryNameRemarks("select c.name, cast(ep.value as nvarchar(4000)) from sys.columns c"
					+ " inner join sys.objects o on o.object_id = c.object_id"
					+ " inner join sys.schemas s on s.schema_id = o.schema_id"
					+ " inner join sys.extended_properties ep on ep.class = 1 and ep.major_id = c.object_id and ep.minor_id = c.column_id and ep.name = 'MS_Description'"
					+ " where o.name = ? and s.name = coalesce(?, schema_name())", tableMeta.name, getSchema()));
		}
	}
}
