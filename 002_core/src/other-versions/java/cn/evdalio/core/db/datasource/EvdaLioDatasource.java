/*
 * Holds one datasource's settings (type, database, schema, JDBC URL, user, ID mode, model
 * packages, JFinal Config) together with a cached list of its table metadata. The Config, table
 * list, table count and filter getters are excluded from fastjson output. Two methods build
 * predicates that return true for table names to skip, one for general scanning and one for
 * developer docs. Both lazily ask EvdaLioDataSourceUtil.me to load the DatasourceFilter when none
 * is set, and fall back to built-in name lists if it is still missing.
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
 * JBolt平台下数据源对象
 */
public class EvdaLioDatasource implements Serializable {

    private static final long serialVersionUID = -5038362515266104379L;
    private String name;
    // mysql postgresql oracle sqlserver dm
    private String dbType;
    private String dbName;
    /**
     * Used as the meta builder's schema pattern when not blank; for PostgreSQL a currentSchema in
     * jdbcUrl takes precedence.
     */
    private String dbSchema;
    private String jdbcUrl;
    private String user;
    private String idGenMode;
    private List<String> modelPackages;
    private Config config;
    private String remark;
    /**
     * Cached table metadata, excluded from JSON and released by clearTables.
     */
    private List<TableMeta> tables;
    private boolean isMainDatasource;

    /**
     * Loaded on demand by the skip-predicate methods when null; its getters supply comma-separated
     * exact names, substrings and regexes.
     */
    private DatasourceFilter datasourceFilter;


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
        return this.config;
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
     * False for both a null and an empty list.
     */
    public boolean hasTables() {
        return tables != null && tables.size() > 0;
    }

    @JSONField(serialize = false)
    public int getTableSize() {
        return tables == null ? 0 : tables.size();
    }

    @JSONField(serialize = false)
    public DatasourceFilter getDatasourceFilter() {
        return datasourceFilter;
    }

    public void setDatasourceFilter(DatasourceFilter datasourceFilter) {
        this.datasourceFilter = datasourceFilter;
    }

    /**
     * 表是否过滤  返回true 需要过滤的
     */
    @JSONField(serialize = false)
    public Predicate<String> getTableSkipPredicate() {
        // Asks the util to attach a filter to this object; the second null check covers the case
        // where none could be loaded.
        if (this.datasourceFilter == null) {
            EvdaLioDataSourceUtil.me.processDataSourceFilter(this);
        }
        //没有过滤器时使用默认规则
        if (this.datasourceFilter == null) {
            // Default rule skips names starting with jb_, names equal to dept, emp, salgrade,
            // bonus or dtproperties, names containing sqlite_, _old_ or jb_, and names fully
            // matching jb_wechat_user_ plus an integer; for example "Emp" is skipped and
            // "employee" is kept.
            return new Predicate<String>() {
                @Override
                public boolean test(String tableName) {
                    // Names are lowercased first, so uppercase letters in the substring or regex
                    // lists never match; the exact-name list is compared ignoring case anyway.
                    tableName = tableName.toLowerCase();
                    //跳过以jb_开头的
                    boolean skiped = tableName.startsWith("jb_");
                    if (skiped) {
                        return true;
                    } else {
                        //必须不是用于测试的表
                        return tableNameFilter(StrUtil.splitToArray("dept,emp,salgrade,bonus,dtproperties", ","), tableName)
                                //必须不包含某些字符以上
                                || tableNameContain(StrUtil.splitToArray("sqlite_,_old_,jb_", ","), tableName)
                                //必须不符合正则正则不匹配任意一个
                                || tableNamePatternsMatch(StrUtil.splitToArray("jb_wechat_user_-?[1-9]\\d*", ","), tableName);
                    }
                }
            };
        }
        // The filter is read through the field each time test runs, and its three strings are
        // split on every call, so replacing the filter later changes what this predicate skips.
        return new Predicate<String>() {
            @Override
            public boolean test(String tableName) {
                tableName = tableName.toLowerCase();
                //跳过以jb_开头的
                boolean skiped = tableName.startsWith("jb_");
                if (skiped) {
                    return true;
                } else {
                    return tableNameFilter(StrUtil.splitToArray(datasourceFilter.getTableNameFilter(), ","), tableName)
                            //必须不包含某些字符以上
                            || tableNameContain(StrUtil.splitToArray(datasourceFilter.getTableNameContains(), ","), tableName)
                            //必须不符合正则正则不匹配任意一个
                            || tableNamePatternsMatch(StrUtil.splitToArray(datasourceFilter.getTableNamePatterns(), ","), tableName);
                }
            }
        };
    }

    /**
     * Variant for developer documentation: it drops the jb_ prefix rule and removes jb_ from the
     * substring list, so those tables are kept unless another rule excludes them.
     */
    public Predicate<String> _getDevDocTableSkipPredicate() {
        if (this.datasourceFilter == null) {
            EvdaLioDataSourceUtil.me.processDataSourceFilter(this);
        }
        String nameContaines = this.datasourceFilter == null ? "sqlite_,_old_,jb_" : this.datasourceFilter.getTableNameContains();
        if (nameContaines != null) {
            // Removes jb_ from the list: exactly "jb_" becomes empty, a leading entry drops its
            // first four characters ("jb_,"), a trailing one its last four (",jb_"), so
            // "sqlite_,_old_,jb_" becomes "sqlite_,_old_", and a middle ",jb_," becomes ",". Only
            // the first case that applies is used.
            if (nameContaines.toLowerCase().equalsIgnoreCase("jb_")) {
                nameContaines = "";
            } else {
                if (nameContaines.toLowerCase().startsWith("jb_")) {
                    nameContaines = nameContaines.substring(4);
                } else {
                    if (nameContaines.toLowerCase().endsWith("jb_")) {
                        nameContaines = nameContaines.substring(0, nameContaines.length() - 4);
                    } else if (nameContaines.contains(",jb_,")) {
                        nameContaines = nameContaines.replace(",jb_,", ",");
                    } else if (nameContaines.contains(",JB_,")) {
                        nameContaines = nameContaines.replace(",JB_,", ",");
                    }
                }
            }
        }
        if (this.datasourceFilter == null) {
            // Copied into a final local because the anonymous class can only capture effectively
            // final variables, and nameContaines is reassigned above.
            String finalNameContaines = nameContaines;
            return new Predicate<String>() {
                @Override
                public boolean test(String tableName) {
                    tableName = tableName.toLowerCase();
                    // Same default exact names and regex as getTableSkipPredicate; only the
                    // substring list differs.
                    return tableNameFilter(StrUtil.splitToArray("dept,emp,salgrade,bonus,dtproperties", ","), tableName)
                            //必须不包含某些字符以上
                            || tableNameContain(StrUtil.splitToArray(finalNameContaines, ","), tableName)
                            //必须不符合正则正则不匹配任意一个
                            || tableNamePatternsMatch(StrUtil.splitToArray("jb_wechat_user_-?[1-9]\\d*", ","), tableName);
                }
            };
        }
        String finalNameContaines1 = nameContaines;
        return new Predicate<String>() {
            @Override
            public boolean test(String tableName) {
                tableName = tableName.toLowerCase();
                return tableNameFilter(StrUtil.splitToArray(datasourceFilter.getTableNameFilter(), ","), tableName)
                        //必须不包含某些字符以上
                        || tableNameContain(StrUtil.splitToArray(finalNameContaines1, ","), tableName)
                        //必须不符合正则正则不匹配任意一个
                        || tableNamePatternsMatch(StrUtil.splitToArray(datasourceFilter.getTableNamePatterns(), ","), tableName);
            }
        };
    }

    /**
     * Returns true when any entry is a substring of tableName; unlike the other two checks it is
     * public and static. An empty entry matches every name because indexOf("") is 0.
     */
    public static boolean tableNameContain(String[] tableNameContains, String tableName) {
        boolean in = false;
        for (String str : tableNameContains) {
            if (tableName.indexOf(str) != -1) {
                in = true;
                break;
            }
        }
        return in;
    }

    private boolean tableNamePatternsMatch(String[] tableNamesPatterns, String tableName) {
        boolean in = false;
        for (String p : tableNamesPatterns) {
            // String.matches needs the whole name to match, so jb_wechat_user_-?[1-9]\d* matches
            // "jb_wechat_user_5" but not "x_jb_wechat_user_5"; an invalid pattern throws
            // PatternSyntaxException.
            if (tableName.matches(p)) {
                in = true;
                break;
            }
        }
        return in;
    }

    private boolean tableNameFilter(String[] tableNameFilters, String tableName) {
        // Exact, case-insensitive membership test against the list.
        return ArrayUtil.containsIgnoreCase(tableNameFilters, tableName);
    }

    /**
     * 清理Tables
     */
    public void clearTables() {
        // An empty list is left in place because hasTables is false for it; a non-empty one is
        // cleared before the field is dropped, so other holders of that list also see it empty.
        if (hasTables()) {
            this.tables.clear();
            this.tables = null;
        }
    }

    public String getOptionText() {
        // For example name "main", remark "primary" and dbType "mysql" give "main[primary]_mysql";
        // a blank remark gives "main_mysql".
        return name + (StrKit.isBlank(remark) ? "" : ("[" + remark + "]")) + "_" + dbType;
    }
}
