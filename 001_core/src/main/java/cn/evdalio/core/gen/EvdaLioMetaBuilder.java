/*
 * Extends JFinal's MetaBuilder so table, key and column metadata are read for a single schema.
 * Each column gets a type string such as "DECIMAL(10,2)", a nullable flag, a primary-key flag and
 * a default value. getSchema supplies the schema to every DatabaseMetaData lookup, and
 * buildPrimaryKey stores the keys that buildColumnMetas later matches. queryNameRemarks and the
 * two fill methods let subclasses take remarks from catalog tables.
 */
package cn.evdalio.core.gen;

import cn.evdalio.core.db.dialect.EvdaLioDMDialect;

import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.dialect.MysqlDialect;
import com.jfinal.plugin.activerecord.generator.ColumnMeta;
import com.jfinal.plugin.activerecord.generator.MetaBuilder;
import com.jfinal.plugin.activerecord.generator.TableMeta;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * 数据库表元数据构建
 * 支持指定schema，并补全字段的类型、是否可空、是否主键、默认值
 */
public class EvdaLioMetaBuilder extends MetaBuilder {
	/**
	 * Null or blank means no explicit schema; getSchema then applies the Oracle and DM fallback.
	 */
	protected String schemaPattern;

	public EvdaLioMetaBuilder(DataSource dataSource) {
		super(dataSource);
	}

	/**
	 * 设置读取表信息的schema
	 * 
	 * @param schemaPattern
	 */
	public void setSchemaPattern(String schemaPattern) {
		this.schemaPattern = schemaPattern;
	}

	/**
	 * 当前使用的schema 未设置时oracle和达梦使用当前用户名
	 * 
	 * @return
	 * @throws SQLException
	 */
	protected String getSchema() throws SQLException {
		// For other databases a blank or null schema is passed through unchanged.
		if (StrKit.isBlank(schemaPattern) && (dialect.isOracle() || dialect instanceof EvdaLioDMDialect)) {
			return dbMeta.getUserName();
		}
		return schemaPattern;
	}

	@Override
	protected ResultSet getTablesResultSet() throws SQLException {
		// Views are only read when the generator's generateView flag is set.
		String[] types = generateView ? new String[] { "TABLE", "VIEW" } : new String[] { "TABLE" };
		return dbMeta.getTables(conn.getCatalog(), getSchema(), null, types);
	}

	@Override
	protected void buildTableNames(List<TableMeta> ret) throws SQLException {
		super.buildTableNames(ret);
		// mysql驱动的getTables不返回表备注 从information_schema.tables读取
		if (generateRemarks && dialect instanceof MysqlDialect && ret.size() > 0) {
			// The query uses the connection's current database, and it is skipped when no tables
			// were found.
			fillTableRemarks(ret, queryNameRemarks(
					"select table_name, table_comment from information_schema.tables where table_schema = database()"));
		}
	}

	@Override
	protected void buildPrimaryKey(TableMeta tableMeta) throws SQLException {
		ResultSet rs = dbMeta.getPrimaryKeys(conn.getCatalog(), getSchema(), tableMeta.name);
		List<String> keys = new ArrayList<>();
		while (rs.next()) {
			String cn = rs.getString("COLUMN_NAME");
			// 未限定schema时 同名表的主键可能重复返回
			if (!keys.contains(cn)) {
				keys.add(cn);
			}
		}
		rs.close();
		// Several keys are joined with commas, e.g. "id,tenant_id"; no keys gives an empty string,
		// which buildColumnMetas splits into one empty entry that matches no column.
		tableMeta.primaryKey = String.join(",", keys);
	}

	@Override
	protected void buildColumnMetas(TableMeta tableMeta) throws SQLException {
		// super builds the column list first. The loop then blanks type, nullable and key flags,
		// so a column missing from getColumns ends up with empty strings and not with whatever the
		// parent set.
		super.buildColumnMetas(tableMeta);
		String[] keys = tableMeta.primaryKey.split(",");
		Map<String, ColumnMeta> columnMetaMap = new HashMap<>();
		for (ColumnMeta cm : tableMeta.columnMetas) {
			cm.type = "";
			cm.isNullable = "";
			cm.isPrimaryKey = "";
			for (String key : keys) {
				// Key names are compared without regard to case, but the map below is keyed by the
				// exact name.
				if (key.equalsIgnoreCase(cm.name)) {
					cm.isPrimaryKey = "PRI";
					break;
				}
			}
			columnMetaMap.put(cm.name, cm);
		}
		ResultSet rs = dbMeta.getColumns(conn.getCatalog(), getSchema(), tableMeta.name, null);
		try {
			while (rs.next()) {
				// 表名参数按模式匹配 下划线会匹配任意字符 这里只取本表
				if (!tableMeta.name.equals(rs.getString("TABLE_NAME"))) {
					continue;
				}
				// This lookup is case-sensitive, so a driver that returns a name in a different
				// case leaves that column's type empty.
				ColumnMeta cm = columnMetaMap.get(rs.getString("COLUMN_NAME"));
				if (cm == null) {
					continue;
				}
				String type = StrKit.defaultIfBlank(rs.getString("TYPE_NAME"), "");
				// getInt returns 0 for SQL NULL, so a type without a size stays bare, e.g.
				// "datetime". VARCHAR with size 40 and no digits gives "VARCHAR(40)", and DECIMAL
				// with size 10 and 2 digits gives "DECIMAL(10,2)", the form ColumnTypeToDirective
				// parses.
				int columnSize = rs.getInt("COLUMN_SIZE");
				if (columnSize > 0) {
					type = type + "(" + columnSize;
					int decimalDigits = rs.getInt("DECIMAL_DIGITS");
					if (decimalDigits > 0) {
						type = type + "," + decimalDigits;
					}
					type = type + ")";
				}
				cm.type = type;
				cm.isNullable = StrKit.defaultIfBlank(rs.getString("IS_NULLABLE"), "");
				cm.defaultValue = rs.getString("COLUMN_DEF");
				// 按schema取到的备注为准
				if (generateRemarks) {
					// The remark is overwritten even with null, so a later fillColumnRemarks call
					// can still fill it from a catalog table.
					cm.remarks = rs.getString("REMARKS");
				}
			}
		} finally {
			rs.close();
		}
	}

	/**
	 * 执行两列的查询 第一列为名称 第二列为备注
	 */
	Map<String, String> queryNameRemarks(String sql, String... paras) throws SQLException {
		Map<String, String> map = new HashMap<>();
		// Parameters are bound in order, as strings.
		PreparedStatement pst = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < paras.length; i++) {
				pst.setString(i + 1, paras[i]);
			}
			ResultSet rs = pst.executeQuery();
			while (rs.next()) {
				// When a name repeats, the last row wins.
				map.put(rs.getString(1), rs.getString(2));
			}
			rs.close();
		} finally {
			pst.close();
		}
		return map;
	}

	/**
	 * 用名称-备注表补全空白的表备注
	 */
	void fillTableRemarks(List<TableMeta> tableMetas, Map<String, String> remarks) {
		for (TableMeta tableMeta : tableMetas) {
			String remark = remarks.get(tableMeta.name);
			// Remarks already set by the driver are kept; only blank ones are filled.
			if (StrKit.isBlank(tableMeta.remarks) && StrKit.notBlank(remark)) {
				tableMeta.remarks = remark;
			}
		}
	}

	/**
	 * 用名称-备注表补全空白的字段备注
	 */
	void fillColumnRemarks(TableMeta tableMeta, Map<String, String> remarks) {
		for (ColumnMeta cm : tableMeta.columnMetas) {
			String remark = remarks.get(cm.name);
			if (StrKit.isBlank(cm.remarks) && StrKit.notBlank(remark)) {
				cm.remarks = remark;
			}
		}
	}
}
