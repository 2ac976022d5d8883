/*
 * Collects the parts of a select statement in fields and lists and joins them only when
 * getFromPart or toSql is called. Conditions are joined with and in call order. Values pass
 * through quote, which writes numbers bare, booleans as '1' or '0', and anything else escaped
 * inside single quotes. Order columns must match IDENTIFIER. toSql appends either limit 1 or a
 * "limit offset,size" clause, and first takes precedence.
 */
package cn.evdalio.core.db.sql;

import cn.evdalio.core.enjoy.directive.SqlValueDirective;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.kit.StrKit;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL语句构建器
 * 各部分按固定顺序输出：select、from、join、where、order by、limit，与调用顺序无关。
 * eq等条件方法把值转义后写入语句文本，只有...QM()方法留下?占位符。
 */
public class Sql {
	/**
	 * Accepts a plain or table-qualified name such as a.create_time; names with spaces, functions
	 * or a third dotted part are refused.
	 */
	private static final String IDENTIFIER = "[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)?";
	private String select = "*";
	private String table;
	private String alias;
	private final List<String> joins = new ArrayList<>();
	private final List<String> wheres = new ArrayList<>();
	private final List<String> orders = new ArrayList<>();
	private Integer pageNumber;
	private Integer pageSize;
	private boolean first;

	public Sql select(String... columns) {
		// Replaces any earlier selection; distinct also replaces it rather than adding to it.
		this.select = String.join(",", columns);
		return this;
	}

	public Sql distinct(String column) {
		this.select = "distinct " + column;
		return this;
	}

	public Sql from(String table, String alias) {
		this.table = table;
		this.alias = alias;
		return this;
	}

	public Sql leftJoin(String table, String alias, String on) {
		// Joins are output in the order they were added.
		joins.add(" left join " + table + " " + alias + " on " + on);
		return this;
	}

	public Sql innerJoin(String table, String alias, String on) {
		joins.add(" inner join " + table + " " + alias + " on " + on);
		return this;
	}

	public Sql eq(String column, Object value) {
		return compare(column, "=", value);
	}

	public Sql ge(String column, Object value) {
		return compare(column, ">=", value);
	}

	public Sql le(String column, Object value) {
		return compare(column, "<=", value);
	}

	/**
	 * Like every compare-based condition, this is added only for a non-null value; a null id adds
	 * no condition.
	 */
	public Sql notEqId(Long id) {
		return compare("id", "<>", id);
	}

	/**
	 * Leaves a ? placeholder, so the caller must pass the pid value as a parameter when running
	 * the query.
	 */
	public Sql pidEqQM() {
		wheres.add("pid = ?");
		return this;
	}

	/**
	 * 逗号分隔的值 为空时不匹配任何数据
	 */
	public Sql in(String column, String values) {
		String[] items = EvdaLioArrayUtil.fromNonBlank(values);
		// An empty list adds the always-false 1 = 2, so the query returns no rows rather than
		// dropping the filter.
		if (items.length == 0) {
			wheres.add("1 = 2");
			return this;
		}
		StringBuilder sb = new StringBuilder(column).append(" in (");
		for (int i = 0; i < items.length; i++) {
			// Each item is a String, so quote wraps it in single quotes even when it looks
			// numeric.
			sb.append(i == 0 ? "" : ",").append(quote(items[i]));
		}
		wheres.add(sb.append(")").toString());
		return this;
	}

	public Sql like(String column, String keywords) {
		if (StrKit.notBlank(keywords)) {
			wheres.add(likeText(column, keywords));
		}
		return this;
	}

	/**
	 * 关键词匹配多个字段中的任意一个
	 */
	public Sql likeMulti(String keywords, String... columns) {
		if (StrKit.notBlank(keywords) && columns.length > 0) {
			List<String> likes = new ArrayList<>();
			for (String column : columns) {
				likes.add(likeText(column, keywords));
			}
			// The or-group is wrapped in parentheses so that it stays a single term when joined to
			// the other conditions with and.
			wheres.add("(" + String.join(" or ", likes) + ")");
		}
		return this;
	}

	public Sql eqBooleanToChar(String column, Boolean value) {
		// true becomes '1', false becomes '0', and null adds nothing.
		return value == null ? this : eq(column, value ? "1" : "0");
	}

	public Sql asc(String column) {
		return orderBy(column, "asc");
	}

	/**
	 * 字段名不合法或为空时不排序 排序方式只有asc和desc
	 */
	public Sql orderBy(String column, String type) {
		if (StrKit.notBlank(column) && column.trim().matches(IDENTIFIER)) {
			// Any type other than desc, in any letter case, including null or blank, sorts
			// ascending.
			orders.add(column.trim() + ("desc".equalsIgnoreCase(StrKit.defaultIfBlank(type, "").trim()) ? " desc" : " asc"));
		}
		return this;
	}

	public Sql page(int pageNumber, int pageSize) {
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		return this;
	}

	public Sql first() {
		this.first = true;
		return this;
	}

	public boolean isPage() {
		return pageNumber != null;
	}

	public int getPageNumber() {
		// Unboxes pageNumber, so call this only after page(); isPage tells whether it was set.
		return pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getSelect() {
		return "select " + select;
	}

	/**
	 * from部分 含连接 条件和排序 不含分页
	 */
	public String getFromPart() {
		StringBuilder sb = new StringBuilder(" from ").append(table);
		if (StrKit.notBlank(alias)) {
			sb.append(" ").append(alias);
		}
		joins.forEach(sb::append);
		if (!wheres.isEmpty()) {
			// For example, eq("a",1).ge("b",2) gives " where a = 1 and b >= 2".
			sb.append(" where ").append(String.join(" and ", wheres));
		}
		if (!orders.isEmpty()) {
			sb.append(" order by ").append(String.join(",", orders));
		}
		return sb.toString();
	}

	public String toSql() {
		String sql = getSelect() + getFromPart();
		// first wins over page when both are set.
		if (first) {
			return sql + " limit 1";
		}
		if (isPage()) {
			// Page 3 with size 20 gives " limit 40,20"; page 0 or a negative page is treated as
			// page 1.
			return sql + " limit " + (Math.max(pageNumber, 1) - 1) * pageSize + "," + pageSize;
		}
		return sql;
	}

	private Sql compare(String column, String operator, Object value) {
		if (value != null) {
			wheres.add(column + " " + operator + " " + quote(value));
		}
		return this;
	}

	private String likeText(String column, String keywords) {
		// Backslash is escaped first, so the backslashes added for % and _ are not doubled;
		// "50%_a" becomes "50\%\_a" before being wrapped in %.
		String escaped = keywords.trim().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
		return column + " like " + quote("%" + escaped + "%");
	}

	private static String quote(Object value) {
		if (value instanceof Number) {
			return value.toString();
		}
		if (value instanceof Boolean) {
			// Booleans are written as quoted '1' or '0', the same values eqBooleanToChar produces.
			return (Boolean) value ? "'1'" : "'0'";
		}
		return "'" + SqlValueDirective.escape(value.toString()) + "'";
	}
}
