/*
 * Holds the connection settings of one data source, its loaded table metadata, and rules that
 * decide which table names to skip. Getters marked JSONField(serialize = false) keep the JFinal
 * Config, the tables, the table size, the filter and the skip predicate out of fastjson output.
 * Both predicate builders first ask EvdaLioDataSourceUtil.me.processDataSourceFilter to attach a
 * filter when none is set. If there is still no filter, they fall back to built-in lists. A name
 * is skipped when it equals a listed name (ignoring case), contains a listed fragment, or fully
 * matches a listed regex.
 */
package cn.evdalio.core.db.datasource;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StrUtil;
import cn.evdalio.core.model.DatasourceFilter;

import com.alibaba.fastjson.annotation.JSONField;
import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.Config;
import com.jfinal.plugin.activerecord.generator.TableMeta;

import java.io.Serializable;
import java.util.List;
import java.util.function.Predicate;

/**
 * 自定义封装JBolt数据源对象
 */
public class EvdaLioDatasource implements Serializable {
    private static final long serialVersionUID = -5038362515266104379L;
    private String name;
    private String dbType;
    private String dbName;
    private String dbSchema;
    private String jdbcUrl;
    private String user;

    private String idGenMode;
    private List<String> modelPackages;
    /**
     * JFinal ActiveRecord Config for this source; it is kept out of JSON by its getter.
     */
    private Config config;
    private String remark;

    private List<TableMeta> tables;
    private boolean isMainDatasource;
    private DatasourceFilter datasourceFilter;
    private boolean isEncrypted;
    private boolean devMode;

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbSchema() {
        return dbSchema;
    }

    public void setDbSchema(String schema) {
        this.dbSchema = schema;
    }

    public String getJdbcUrl() {
        return jdbcUrl;
    }

    public void setJdbcUrl(String jdbcUrl) {
        this.jdbcUrl = jdbcUrl;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getIdGenMode() {
        return idGenMode;
    }

    public void setIdGenMode(String idGenMode) {
        this.idGenMode = idGenMode;
    }

    @JSONField(serialize = false)
    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public boolean getIsMainDatasource() {
        return isMainDatasource;
    }

    public void setIsMainDatasource(boolean isMainDatasource) {
        this.isMainDatasource = isMainDatasource;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getModelPackages() {
        return modelPackages;
    }

    public void setModelPackages(List<String> modelPackages) {
        this.modelPackages = modelPackages;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JSONField(serialize = false)
    public List<TableMeta> getTables() {
        return tables;
    }

    public void setTables(List<TableMeta> tables) {
        this.tables = tables;
    }

    /**
     * Treats both a null list and an empty list as having no tables.
     */
    public boolean hasTables() {
        return tables != null && tables.size() > 0;
    }

    @JSONField(serialize = false)
    public int getTableSize() {
        // Returns 0 instead of failing when tables were never set or were cleared.
        return tables == null ? 0 : tables.size();
    }

    @JSONField(serialize = false)
    public DatasourceFilter getDatasourceFilter() {
        return datasourceFilter;
    }

    public void setDatasourceFilter(DatasourceFilter datasourceFilter) {
        this.datasourceFilter = datasourceFilter;
    }

    public boolean getIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }
    
    public boolean getDevMode() {
		return devMode;
	}

	public void setDevMode(boolean devMode) {
		this.devMode = devMode;
	}

	/**
	 * Returns true for names to skip. The table name passed to test must not be null, because it
	 * is lowercased first.
	 */
	@JSONField(serialize = false)
    public Predicate<String> getTableSkipPredicate() {
        // Lets EvdaLioDataSourceUtil try to attach a filter first; the second null check handles the
        // case where none is set.
        if (datasourceFilter == null) {
            EvdaLioDataSourceUtil.me.processDataSourceFilter(this);
        }
        //根据是否有过滤配置，优先使用
        if (datasourceFilter == null) {
            return new Predicate<String>() {
                @Override
                public boolean test(String tableName) {
                    tableName = tableName.toLowerCase();
                    // 跳过 jb_ 开头的表
                    if (tableName.startsWith("jb_")) {
                        return true;
                    }
                    // Built-in rules used when no filter exists. For example, "EMP" becomes "emp"
                    // and matches the exact-name list, and "user_old_x" contains "_old_".
                    return tableNameFilter(StrUtil.splitToArray("dept,emp,salgrade,bonus,dtproperties", ","), tableName)
                            || tableNameContain(StrUtil.splitToArray("sqlite_,_old_,jb_", ","), tableName)
                            || tableNamePatternsMatch(StrUtil.splitToArray("jb_wechat_user_-?[1-9]\\d*", ","), tableName);
                }
            };
        }
        // The filter's three strings are read from the field on every test call, so later changes
        // to the filter affect this predicate.
        return new Predicate<String>() {
            @Override
            public boolean test(String tableName) {
                tableName = tableName.toLowerCase();
                // 跳过 jb_ 开头的表
                if (tableName.startsWith("jb_")) {
                    return true;
                }
                return tableNameFilter(StrUtil.splitToArray(datasourceFilter.getTableNameFilter(), ","), tableName)
                        || tableNameContain(StrUtil.splitToArray(datasourceFilter.getTableNameContains(), ","), tableName)
                        || tableNamePatternsMatch(StrUtil.splitToArray(datasourceFilter.getTableNamePatterns(), ","), tableName);
            }
        };
    }

    /**
     * 生成 API 文档过滤 表数据 所需的Predicate，表名包含规则中去掉 jb_
     *
     * @return
     */
    public Predicate<String> _getDevDocTableSkipPredicate() {
        // Same attach-then-fallback order as getTableSkipPredicate, but the jb_ fragment is
        // removed from the contains rule so that jb_ tables reach the API docs.
        if (datasourceFilter == null) {
            EvdaLioDataSourceUtil.me.processDataSourceFilter(this);
        }
        // Without a filter the contains list defaults to "sqlite_,_old_,jb_". That default ends
        // with "jb_", so the endsWith branch cuts the last 4 characters and leaves
        // "sqlite_,_old_".
        String nameContaines = datasourceFilter == null ? "sqlite_,_old_,jb_"
                : datasourceFilter.getTableNameContains();

        // Only the first matching branch runs. For example, "jb_,sqlite_" loses its first 4
        // characters and becomes "sqlite_". A list that is exactly "jb_" becomes null.
        if (nameContaines != null) {
            if (nameContaines.toLowerCase().equalsIgnoreCase("jb_")) {
                nameContaines = null;
            } else if (nameContaines.toLowerCase().startsWith("jb_")) {
                nameContaines = nameContaines.substring(4);
            } else if (nameContaines.toLowerCase().endsWith("jb_")) {
                nameContaines = nameContaines.substring(0, nameContaines.length() - 4);
            } else if (nameContaines.contains(",jb_,")) {
                nameContaines = nameContaines.replace(",jb_,", ",");
            } else if (nameContaines.contains(",JB_,")) {
                nameContaines = nameContaines.replace(",JB_,", ",");
            }
        }
        //根据是否有过滤配置，优先使用
        if (datasourceFilter == null) {
            // Copied into a local variable so the anonymous class can capture it, because
            // nameContaines is reassigned above.
            String finalNameContaines = nameContaines;
            return new Predicate<String>() {
                @Override
                public boolean test(String tableName) {
                    // Unlike getTableSkipPredicate, there is no early return for a jb_ prefix.
                    // Even so, the default pattern still skips names such as "jb_wechat_user_12".
                    tableName = tableName.toLowerCase();
                    return tableNameFilter(StrUtil.splitToArray("dept,emp,salgrade,bonus,dtproperties", ","),
                            tableName)
                            || tableNameContain(
                            StrUtil.splitToArray(finalNameContaines, ","),
                            tableName)
                            || tableNamePatternsMatch(StrUtil.splitToArray("jb_wechat_user_-?[1-9]\\d*", ","), tableName);
                }
            };
        }
        String finalNameContaines = nameContaines;
        return new Predicate<String>() {
            @Override
            public boolean test(String tableName) {
                tableName = tableName.toLowerCase();
                // The exact-name list and the pattern list come from the filter unchanged; only
                // the contains list was edited above.
                return tableNameFilter(StrUtil.splitToArray(datasourceFilter.getTableNameFilter(),
                        ","),
                        tableName)
                        || tableNameContain(
                        StrUtil.splitToArray(finalNameContaines, ","),
                        tableName)
                        || tableNamePatternsMatch(StrUtil.splitToArray(datasourceFilter.getTableNamePatterns(), ","), tableName);
            }
        };
    }

    /**
     * 表名包含
     *
     * @param tableNameContains
     * @param tableName
     * @return
     */
    public static boolean tableNameContain(String[] tableNameContains, String tableName) {
        // Stops at the first listed fragment found anywhere in the name. The check is
        // case-sensitive, and callers lowercase only the table name, not the fragments.
        boolean in = false;
        for (String contain : tableNameContains) {
            if (tableName.indexOf(contain) != -1) {
                in = true;
                break;
            }
        }
        return in;
    }

    /**
     * String.matches needs the whole name to match. For example, "jb_wechat_user_-?[1-9]\\d*"
     * matches "jb_wechat_user_5" but not "jb_wechat_user_5_bak".
     */
    private boolean tableNamePatternsMatch(String[] tableNamesPatterns, String tableName) {
        boolean in = false;
        for (String p : tableNamesPatterns) {
            if (tableName.matches(p)) {
                in = true;
                break;
            }
        }
        return in;
    }

    /**
     * 表名是否忽略大小写，判断集合包含
     *
     * @param tableNameFilters
     * @param tableName
     * @return
     */
    private boolean tableNameFilter(String[] tableNameFilters, String tableName) {
        // Whole-name equality ignoring case, not substring matching.
        return ArrayUtil.containsIgnoreCase(tableNameFilters, tableName);
    }

    /**
     * Empties the list and drops the reference. A list that is already empty is left in place,
     * because hasTables returns false for it.
     */
    public void clearTables() {
        if (hasTables()) {
            tables.clear();
            tables = null;
        }
    }

    public String getOptionText() {
        // Builds the display label. For example, name "main", remark "主库" and dbType "mysql" give
        // "main[主库]_mysql". A blank remark gives "main_mysql".
        return name + (StrKit.isBlank(remark) ? "" : "[" + remark + "]") + "_" + dbType;
    }
}
