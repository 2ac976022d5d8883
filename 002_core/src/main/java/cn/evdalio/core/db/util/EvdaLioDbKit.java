/*
 * Runs SQL over JDBC connections taken from JFinal's DbKit configs, checks whether tables exist
 * through database metadata, and creates per-tenant copies of template tables. A tenant table is
 * named after its template table plus "_" plus the tenant id. The createTenantSeparateTable and
 * createSeparateTable overloads resolve datasources and table names through EvdaLioModelConfig and
 * EvdaLioDataSourceUtil, and all of them end in the createSeparateTable that takes an
 * EvdaLioDatasource. That method checks the target with tableExist, builds a copy statement for
 * the database type, runs it through jdbcExeSql and checks again; for sequence id modes it then
 * adds an id sequence through createIdSequence. A SQLException is printed and reported as false,
 * while missing arguments throw RuntimeException.
 */
package cn.evdalio.core.db.util;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.db.datasource.EvdaLioDataSourceUtil;
import cn.evdalio.core.db.datasource.EvdaLioDatasource;
import cn.evdalio.core.db.sql.DBType;
import cn.evdalio.core.kit.EvdaLioSaasTenantKit;
import cn.evdalio.core.model.base.EvdaLioModelConfig;

import com.jfinal.kit.StrKit;
import com.jfinal.log.Log;
import com.jfinal.plugin.activerecord.DbKit;
import com.jfinal.plugin.activerecord.Model;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Set;

/**
 * 数据库相关
 * <p>
 * 可以根据需求自行增加多种数据库支持
 *
 */
public class EvdaLioDbKit {

    /**
     * 执行sql
     *
     * @param dataSourceConfigName
     * @return true sql执行成功 false sql执行失败
     */
    public static boolean jdbcExeSql(String dataSourceConfigName, String sql) {
        // Closes the connection after the statement runs.
        return jdbcExeSql(dataSourceConfigName, sql, true);
    }

    /**
     * 执行sql
     *
     * @param dataSourceConfigName
     * @return true sql执行成功 false sql执行失败
     */
    public static boolean jdbcExeSql(String dataSourceConfigName, String sql, boolean closeConnection) {
        // Both start as null, so the finally block closes only what was actually opened.
        Connection connection = null;
        Statement statement = null;
        try {
            connection = DbKit.getConfig(dataSourceConfigName).getConnection();
            if (connection == null) {
                // A null connection returns false before any statement exists, so there is nothing
                // to close.
                return false;
            }
            statement = connection.createStatement();
            // The boolean that execute returns is ignored, so a query, an update and DDL all count
            // as success when no SQLException is thrown.
            statement.execute(sql);
        } catch (SQLException e) {
            e.printStackTrace();
            // The finally block still runs after this return, closing the statement and, when
            // asked to, the connection.
            return false;
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // The statement is always closed, but when closeConnection is false the connection is
            // left open and the caller must release it.
            if (connection != null && closeConnection) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when no SQLException was thrown; other runtime exceptions pass through to
        // the caller.
        return true;
    }

    /**
     * 判断表是否存在
     *
     * @param datasourceName 需要判断的数据源别名
     * @param tableName      需要判断的表名称
     * @return 是否存在
     */
    public static boolean tableExist(String datasourceName, String tableName) {
        return tableExist(datasourceName, tableName, true);
    }

    /**
     * 判断表是否存在
     *
     * @param datasourceName 需要判断的数据源别名
     * @param tableName      需要判断的表名称
     * @return 是否存在
     */
    public static boolean tableExist(String datasourceName, String tableName, boolean isCloseConnection) {
        // Resolves the alias to its datasource; if the lookup returns null, the overload below
        // throws.
        return tableExist(EvdaLioDataSourceUtil.me.getEvdaLioDatasource(datasourceName), tableName, isCloseConnection);
    }

    /**
     * 判断表是否存在
     *
     * @param datasource 需要判断的源
     * @param tableName  需要判断的表名称
     * @return 是否存在
     */
    public static boolean tableExist(EvdaLioDatasource datasource, String tableName) {
        return tableExist(datasource, tableName, true);
    }

    /**
     * 判断表是否存在
     *
     * @param datasource 需要判断的源
     * @param tableName  需要判断的表名称
     * @return 是否存在
     */
    public static boolean tableExist(EvdaLioDatasource datasource, String tableName, boolean isCloseConnection) {
        // A null datasource and a blank table name are programming errors and throw, rather than
        // being reported as false.
        if (datasource == null) {
            throw new RuntimeException("tableExist: datasource is null");
        }
        if (StrKit.isBlank(tableName)) {
            throw new RuntimeException("tableExist: tableName is null datasource:" + datasource.getName());
        }
        // Oracle stores unquoted identifiers in upper case, and the metadata lookup matches the
        // name as stored.
        if (DBType.isOracle(datasource.getDbType())) {
            // oracle 按大写表名查询
            tableName = tableName.toUpperCase();
        }
        // 增加处理兼容 达梦dm标准的表名称schema.tablename,一般例如oracle等支持 schenma.tablename
        String schema = null;
        // A qualified name is split into schema and table. For DM, "S"."t_1" contains a quote, a
        // dot and a quote, so it splits into "S and t_1"; the leftover quotes are then removed,
        // giving schema S and table t_1. A plain s.t splits on the dot into s and t.
        if (tableName.contains(".")) {
            String[] arr = null;
            if (DBType.isDM(datasource.getDbType()) && tableName.contains("\".\"")) {
                arr = tableName.split("\"\\.\"");
            } else {
                arr = tableName.split("\\.");
            }
            // 前一个是schema 后一个是表名
            schema = arr[0];
            if (schema.contains("\"")) {
                schema = schema.replace("\"", "");
            }
            tableName = arr[1];
            if (tableName.contains("\"")) {
                tableName = tableName.replace("\"", "");
            }
        } else {
            // With an unqualified name, MySQL uses the configured database name as the schema
            // pattern and other types use the configured schema. A null schema pattern does not
            // narrow the JDBC lookup.
            if (DBType.isMysql(datasource.getDbType())) {
                schema = datasource.getDbName();
            } else {
                schema = datasource.getDbSchema();
            }
        }
        boolean exists = false;
        Connection connection = null;
        try {
            connection = DbKit.getConfig(datasource.getName()).getConnection();
            DatabaseMetaData meta = connection.getMetaData();
            // Only base tables are matched, so a view with the same name counts as absent.
            String[] type = {"TABLE"};
            try (ResultSet rs = meta.getTables(connection.getCatalog(), schema, tableName, type)) {
                // The table exists if the metadata query returns at least one row.
                exists = rs.next();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A metadata failure is reported as "does not exist"; the finally block still closes
            // the connection when asked to.
            return false;
        } finally {
            if (connection != null && isCloseConnection) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return exists;
    }

    /**
     * 根据ModelClass获取当前租户独立的数据库表名称
     *
     * @param fromTableModelClass
     * @return
     */
    public static String getCurrentTenantTable(Class<? extends Model<?>> fromTableModelClass) {
        // Uses the current tenant id as a string; a blank id makes getTenantTable throw.
        return getTenantTable(fromTableModelClass, EvdaLioSaasTenantKit.me.getIdToStr());
    }

    /**
     * 根据ModelClass获取当前租户独立的数据库表名称
     *
     * @param fromTableModelClass
     * @param tenantId
     * @return
     */
    public static String getTenantTable(Class<? extends Model<?>> fromTableModelClass, String tenantId) {
        if (fromTableModelClass == null) {
            throw new RuntimeException("未指定模板表对应ModelClass");
        }
        if (StrKit.isBlank(tenantId)) {
            throw new RuntimeException("无法获取当前租户信息");
        }
        String fromTableName = EvdaLioModelConfig.me.getTableName(fromTableModelClass);
        if (StrKit.isBlank(fromTableName)) {
            throw new RuntimeException("模板[" + fromTableModelClass.getName() + "]没有加入TableMapping");
        }
        // For example, template table order and tenant 42 give order_42, the same rule the create
        // methods use.
        return fromTableName + "_" + tenantId;
    }

    /**
     * 使用sequence 的方式生成ID 增加 sequence
     *
     * @param datasourceConfigName
     * @param tableName
     * @return
     */
    public static boolean createIdSequence(String datasourceConfigName, String tableName) {
        // Both the datasource name and the table name are required.
        if (StrKit.hasBlank(datasourceConfigName, tableName)) {
            throw new RuntimeException("所有参数必须填写");
        }
        EvdaLioDatasource toEvdalioDatasource = EvdaLioDataSourceUtil.me.getEvdaLioDatasource(datasourceConfigName);
        if (toEvdalioDatasource == null) {
            throw new RuntimeException("指定的数据源[" + datasourceConfigName + "]不存在 请检查配置");
        }
        // The switch compares the exact lowercase type strings.
        final String dbType = toEvdalioDatasource.getDbType();
        String sql = null;
        switch (dbType) {
            case "oracle":
                // The sequence is named after the table plus _idsq. It starts at 10001, never goes
                // below 10000 and caches 20 values.
                sql = "create sequence %s_idsq minvalue 10000 maxvalue 9999999999999999999999999999 start with 10001 increment by 1 cache 20";
                break;
            case "postgresql":
                // PostgreSQL and DM sequences are bigint: maxvalue is the largest bigint.
                sql = "create sequence %s_idsq minvalue 10000 maxvalue 9223372036854775807 start with 10001 increment by 1 cache 20";
                break;
            case "dm":
                sql = "create sequence %s_idsq minvalue 10000 maxvalue 9223372036854775807 start with 10001 increment by 1 cache 20";
                break;
            default:
                break;
        }
        // Only oracle, postgresql and dm set sql. Other types fail the assert when assertions are
        // enabled; otherwise String.format throws NullPointerException. A quoted name such as DM's
        // "S"."t_1" gives the sequence "S"."t_1_idsq".
        assert sql != null;
        // Runs the statement on the named datasource and closes the connection afterwards,
        // returning whether it ran without SQLException.
        return jdbcExeSql(datasourceConfigName, String.format(sql, tableName).replace("\"_idsq", "_idsq\""));
    }

    /**
     * 运行时动态创建项目模块各业务模型总表的多租户独立分表
     * 前提条件: saas config里注册了各业务模块的通用表
     *
     * @param fromEvdalioDatasource
     * @param toEvdalioDatasource
     * @param tenantId            租户ID
     * @return
     */
    public static boolean createProjectTenantSeparateTableFromSaasConfig(EvdaLioDatasource fromEvdalioDatasource, EvdaLioDatasource toEvdalioDatasource, String tenantId) {
        // Uses the model classes registered for tenant separation in the project's saas config.
        Set<Class<? extends Model>> modelSet = EvdaLioModelConfig.me.getProjectSaasConfigSeparateModelSet();
        if (modelSet == null) {
            throw new RuntimeException("saas config 中未配置可用租户分表序列");
        }
        // Each model's table is created in turn. Their boolean results are ignored, so this
        // returns true unless one of the calls throws.
        modelSet.forEach(fromTableModelClass -> {
            createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, fromTableModelClass, tenantId);
        });
        return true;
    }

    /**
     * 运行时动态创建多租户独立分表
     *
     * @param fromEvdalioDatasource 来源数据源
     * @param toEvdalioDatasource   目标数据源
     * @param fromTableModelClass 来源数据源模板表
     * @param tenantId            租户ID
     * @return 是否创建成功
     */
    public static boolean createTenantSeparateTable(EvdaLioDatasource fromEvdalioDatasource, EvdaLioDatasource toEvdalioDatasource, Class<? extends Model> fromTableModelClass, String tenantId) {
        // All four arguments are required; a blank tenant id would produce a name such as order_.
        if (fromEvdalioDatasource == null || toEvdalioDatasource == null || fromTableModelClass == null || StrKit.isBlank(tenantId)) {
            throw new RuntimeException("所有参数必须填写");
        }
        String fromTableName = EvdaLioModelConfig.me.getTableName(fromTableModelClass);
        if (StrKit.isBlank(fromTableName)) {
            throw new RuntimeException("模板[" + fromTableModelClass.getName() + "]没有加入TableMapping");
        }
        String newTableName = fromTableName + "_" + tenantId;
        String idGenMode = EvdaLioModelConfig.me.getIdGenMode(fromTableModelClass);
        // The source table is qualified by the source datasource's database name.
        return createSeparateTable(fromEvdalioDatasource.getDbName(), fromTableName, toEvdalioDatasource, newTableName, idGenMode);
    }

    /**
     * 运行时动态创建多租户独立分表
     *
     * @param fromTableModelClass         来源数据源模板表
     * @param toDatasourceConfigName      目标数据源
     * @param tenantId                    租户ID
     * @return 是否创建成功
     */
    public static boolean createTenantSeparateTable(Class<? extends Model> fromTableModelClass, String toDatasourceConfigName, String tenantId) {
        if (fromTableModelClass == null) {
            throw new RuntimeException("未指定来源表的modelClass");
        }
        if (StrKit.isBlank(toDatasourceConfigName)) {
            throw new RuntimeException("未指定生成到哪个数据源");
        }
        if (StrKit.isBlank(tenantId)) {
            throw new RuntimeException("未指定租户ID");
        }
        String fromTableName = EvdaLioModelConfig.me.getTableName(fromTableModelClass);
        if (StrKit.isBlank(fromTableName)) {
            throw new RuntimeException("模板[" + fromTableModelClass.getName() + "]没有加入TableMapping");
        }
        // The source datasource is the one the model class is mapped to in EvdaLioModelConfig.
        String fromDatasourceConfigName = EvdaLioModelConfig.me.getDataSourceConfigName(fromTableModelClass);
        String newTableName = fromTableName + "_" + tenantId;
        String idGenMode = EvdaLioModelConfig.me.getIdGenMode(fromTableModelClass);
        // Goes through the overload that resolves both datasource names before creating the table.
        return createSeparateTable(fromDatasourceConfigName, fromTableName, toDatasourceConfigName, newTableName, idGenMode);
    }

    /**
     * 运行时动态创建分表
     *
     * @param fromDatasourceConfigName
     * @param fromTableName
     * @param toDatasourceConfigName
     * @param newTableName
     * @param idGenMode
     * @return
     */
    public static boolean createSeparateTable(String fromDatasourceConfigName, String fromTableName, String toDatasourceConfigName, String newTableName, String idGenMode) {
        // Both names are resolved through EvdaLioDataSourceUtil; only the source's database name
        // is used from the source datasource.
        EvdaLioDatasource fromEvdalioDatasource = EvdaLioDataSourceUtil.me.getEvdaLioDatasource(fromDatasourceConfigName);
        EvdaLioDatasource toEvdalioDatasource = EvdaLioDataSourceUtil.me.getEvdaLioDatasource(toDatasourceConfigName);
        return createSeparateTable(fromEvdalioDatasource.getDbName(), fromTableName, toEvdalioDatasource, newTableName, idGenMode);
    }

    /**
     * 运行时动态创建多租户独立分表
     *
     * @param fromDatabaseName    来源表数据库名称
     * @param fromTableName       来源表名称
     * @param toEvdalioDatasource   目标表数据库配置
     * @param newTableName        目标数据表名称
     * @param idGenMode
     * @return 是否创建成功
     */
    public static boolean createSeparateTable(String fromDatabaseName, String fromTableName, EvdaLioDatasource toEvdalioDatasource, String newTableName, String idGenMode) {
        // The source database name is required even for types whose statements do not use it, such
        // as PostgreSQL and Oracle.
        if (toEvdalioDatasource == null || StrKit.hasBlank(newTableName, fromDatabaseName, fromTableName)) {
            throw new RuntimeException("所有参数必须填写");
        }
        boolean exist = tableExist(toEvdalioDatasource, newTableName);
        if (exist) {
            // An existing target table counts as success, and in that case no id sequence is
            // created.
            return true;
        }
        String sql = null;
        final String dbType = toEvdalioDatasource.getDbType();
        switch (dbType) {
            case "mysql":
                // Example: target database t, template main.order and tenant table order_42 give
                // "create table t.order_42 LIKE main.order", which copies the column and index
                // definitions but no rows.
                sql = "create table " + toEvdalioDatasource.getDbName() + "." + newTableName + " LIKE " + fromDatabaseName + "." + fromTableName;
                break;
            case "postgresql":
                // PostgreSQL needs the LIKE clause in parentheses. It qualifies names by schema, not
                // by database: the new table goes into the target's schema, where tableExist looks,
                // and the source is found on the search path.
                String pgSchema = toEvdalioDatasource.getDbSchema();
                sql = "create table " + (StrKit.isBlank(pgSchema) ? "" : pgSchema + ".") + newTableName + " (LIKE " + fromTableName + ")";
                break;
            case "dm":
                // DM prefers the database name as the schema and falls back to the configured
                // schema.
                String dmSchema = StrKit.defaultIfBlank(toEvdalioDatasource.getDbName(), toEvdalioDatasource.getDbSchema());
                if (dmSchema != null && dmSchema.trim().length() > 0) {
                    if (!newTableName.contains(".")) {
                        // Example: schema S and table t_1 give "S"."t_1", which tableExist later
                        // splits back into S and t_1.
                        newTableName = "\"" + dmSchema + "\".\"" + newTableName + "\"";
                    } else {
                        newTableName = "\"" + newTableName + "\"";
                    }
                } else {
                    newTableName = "\"" + newTableName + "\"";
                }
                // Both parts of the source name are quoted separately, giving for example
                // "main"."order".
                fromDatabaseName = "\"" + fromDatabaseName + "\"";
                fromTableName = "\"" + fromTableName + "\"";
                sql = "create table " + newTableName + " LIKE " + fromDatabaseName + "." + fromTableName;
                break;
            case "oracle":
                // Copies the column structure through a query whose condition is never true, so no
                // rows are copied.
                sql = "create table " + newTableName + " as select * from " + fromTableName + " where 1=2";
                break;
            case "sqlserver":
                String schemaSetting = toEvdalioDatasource.getDbSchema();
                // The schema is dbo unless a different non-blank schema is configured.
                String schema = "dbo";
                if (StrKit.notBlank(schemaSetting) && !schemaSetting.equals(schema)) {
                    schema = schemaSetting;
                }
                if (!newTableName.contains(".")) {
                    newTableName = schema + "." + newTableName;
                }
                if (!fromTableName.contains(".")) {
                    fromTableName = schema + "." + fromTableName;
                }
                // SELECT INTO creates the target from the source's columns and also copies its
                // rows. Example: database T, schema dbo and table order_42 give "select  * into
                // T.dbo.order_42 from Main.dbo.order".
                sql = "select  * into " + toEvdalioDatasource.getDbName() + "." + newTableName + " from " + fromDatabaseName + "." + fromTableName;
                break;
            default:
                break;
        }
        // Runs on the target datasource and closes the connection afterwards.
        boolean success = jdbcExeSql(toEvdalioDatasource.getName(), sql);
        if (!success) {
            return false;
        }
        // Checks again using the possibly rewritten name, such as the quoted DM form or the SQL
        // Server schema-qualified form; tableExist strips the quotes and splits off the schema.
        exist = tableExist(toEvdalioDatasource, newTableName);
        if (exist) {
            // A sequence is added only for the sequence and sequence_long id modes, and only when
            // the global EvdaLioConfig says Oracle, DM or PostgreSQL; the target datasource's own
            // type is not checked here.
            if (StrKit.notBlank(idGenMode) && (idGenMode.equals("sequence") || idGenMode.equals("sequence_long"))
                    && (EvdaLioConfig.isOracle() || EvdaLioConfig.isDM() || EvdaLioConfig.isPostgresql())) {
                // Its result is ignored. For DM, the quoted name "S"."t_1" yields the sequence
                // "S"."t_1_idsq".
                createIdSequence(toEvdalioDatasource.getName(), newTableName);
            }
            Log.getLog(EvdaLioDbKit.class).debug("创建分表" + toEvdalioDatasource.getDbName() + "." + newTableName + "成功!");
        }
        // The result reflects whether the table exists after creation, not whether the sequence
        // was created.
        return exist;
    }
}
