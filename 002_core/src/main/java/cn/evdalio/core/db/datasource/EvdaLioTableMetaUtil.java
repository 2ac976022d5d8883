/*
 * Builds JFinal table metadata, with column remarks, for one named table of a registered
 * datasource. getTableMeta checks that the JFinal Config, its DataSource and the matching
 * EvdaLioDatasource all exist, then picks a meta builder and dialect from dbType and applies a
 * schema pattern. It then tells the builder to skip every table except the requested one.
 * getPostGresqlSchema supplies the PostgreSQL schema from the JDBC URL, and that schema takes
 * priority over the stored dbSchema.
 */
package cn.evdalio.core.db.datasource;

import cn.hutool.core.util.StrUtil;
import cn.evdalio.core.db.dialect.EvdaLioDMDialect;
import cn.evdalio.core.db.dialect.EvdaLioMysqlDialect;
import cn.evdalio.core.db.dialect.EvdaLioPostgresqlDialect;
import cn.evdalio.core.gen.EvdaLioMetaBuilder;
import cn.evdalio.core.gen._EvdaLioOracleDialect;
import cn.evdalio.core.gen._EvdaLioOracleMetaBuilder;
import cn.evdalio.core.gen._EvdaLioSqlServerMetaBuilder;
import cn.evdalio.core.service.base.EvdaLioCommonService;

import com.jfinal.kit.StrKit;
import com.jfinal.log.Log;
import com.jfinal.plugin.activerecord.Config;
import com.jfinal.plugin.activerecord.DbKit;
import com.jfinal.plugin.activerecord.dialect.SqlServerDialect;
import com.jfinal.plugin.activerecord.generator.TableMeta;

import java.util.List;
import java.util.function.Predicate;

import javax.sql.DataSource;

public class EvdaLioTableMetaUtil {
    /**
     * The logger is registered under EvdaLioCommonService, not this class.
     */
    protected static final Log LOG = Log.getLog(EvdaLioCommonService.class);

    /**
     * 获取TableMeta
     * 目前配置为JBoltMetaBuilder 有备注信息
     */
    public static TableMeta getTableMeta(String datasourceConfigName, String dbType, String tableName, boolean isView) {
        // Stays null when dbType matches no case, which the check after the switch turns into the
        // unsupported-database exception.
        EvdaLioMetaBuilder metaBuilder = null;
        Config config = DbKit.getConfig(datasourceConfigName);
        if (config == null) {
            throw new RuntimeException("数据源配置【" + datasourceConfigName + "】无效");
        }
        DataSource dataSource = config.getDataSource();
        if (dataSource == null) {
            throw new RuntimeException("数据源配置【" + datasourceConfigName + "】DataSource为null");
        }
        EvdaLioDatasource evdaLioDatasource = EvdaLioDataSourceUtil.me.getEvdaLioDatasource(datasourceConfigName);
        if (evdaLioDatasource == null) {
            throw new RuntimeException("数据源配置【" + datasourceConfigName + "】加载异常 无法获取jboltDataSource");
        }
        String dbSchema = evdaLioDatasource.getDbSchema();
        // Matching is exact and case-sensitive, so only the lowercase names shown are accepted; a
        // null dbType makes the switch itself throw a NullPointerException.
        switch (dbType) {
            case "mysql":
                metaBuilder = new EvdaLioMetaBuilder(dataSource);
                metaBuilder.setDialect(new EvdaLioMysqlDialect());
                if (StrKit.notBlank(dbSchema)) {
                    metaBuilder.setSchemaPattern(dbSchema);
                }
                break;
            case "oracle":
                // Oracle and SQL Server use their own builder subclasses; the other three types
                // share EvdaLioMetaBuilder and differ only in dialect.
                metaBuilder = new _EvdaLioOracleMetaBuilder(dataSource);
                metaBuilder.setDialect(new _EvdaLioOracleDialect());
                if (StrKit.notBlank(dbSchema)) {
                    metaBuilder.setSchemaPattern(dbSchema);
                }
                break;
            case "sqlserver":
                metaBuilder = new _EvdaLioSqlServerMetaBuilder(dataSource);
                metaBuilder.setDialect(new SqlServerDialect());
                if (StrKit.notBlank(dbSchema)) {
                    metaBuilder.setSchemaPattern(dbSchema);
                }
                break;
            case "postgresql":
                metaBuilder = new EvdaLioMetaBuilder(dataSource);
                metaBuilder.setDialect(new EvdaLioPostgresqlDialect());
                // For PostgreSQL a currentSchema parameter in the JDBC URL wins over the
                // configured dbSchema; dbSchema is used only when the URL yields none.
                String schemaPattern = getPostGresqlSchema(evdaLioDatasource.getJdbcUrl());
                if (StrKit.notBlank(schemaPattern)) {
                    metaBuilder.setSchemaPattern(schemaPattern);
                } else {
                    if (StrKit.notBlank(dbSchema)) {
                        metaBuilder.setSchemaPattern(dbSchema);
                    }
                }
                break;
            case "dm":
                metaBuilder = new EvdaLioMetaBuilder(dataSource);
                metaBuilder.setDialect(new EvdaLioDMDialect());
                if (StrKit.notBlank(dbSchema)) {
                    metaBuilder.setSchemaPattern(dbSchema);
                }
                break;
            default:
                break;
        }
        if (metaBuilder == null) {
            throw new RuntimeException("目前只支持Mysql、Oracle、SqlServer、Postgresql、达梦 5个数据库");
        }
        metaBuilder.setGenerateRemarks(true);
        // Views are included in the scan only when isView is true.
        metaBuilder.setGenerateView(isView);
        metaBuilder.skip(new Predicate<String>() {
            @Override
            public boolean test(String t) {
                // Returning true skips a table, so every name that is not exactly tableName,
                // compared case-sensitively, is left out of the build.
                return !t.equals(tableName);
            }
        });
        List<TableMeta> tableMetas = metaBuilder.build();
        // An empty result, such as when no table in the scanned schema has exactly this name, is
        // reported with both the datasource and table names.
        if (tableMetas == null || tableMetas.size() == 0) {
            throw new RuntimeException("数据源配置【" + datasourceConfigName + "】下表【" + tableName + "】未获取到表和字段信息");
        }
        return tableMetas.get(0);
    }

    /**
     * 得到PostGresql的SCHEMA
     * 
     * @param jdbcUrl
     * @return
     */
    static String getPostGresqlSchema(String jdbcUrl) {
        // A null jdbcUrl throws a NullPointerException here. The last occurrence of currentSchema
        // is used, and 13 is the length of that word; a URL without it returns null at once.
        if (jdbcUrl.indexOf("currentSchema") != -1) {
            // Takes the text after "currentSchema" up to the next "&" and removes every "=". For
            // example, "...?currentSchema=app&ssl=false" gives "app".
            String schemaname = StrUtil.subBefore(jdbcUrl.substring(jdbcUrl.lastIndexOf("currentSchema") + 13), "&", false).replace("=", "").trim();
            // A blank result falls through to null so the caller uses dbSchema instead:
            // "currentSchema=&x=1" leaves "=" before the "&", and removing "=" leaves an empty
            // string.
            if (StrUtil.isNotBlank(schemaname)) {
                return schemaname;
            }
        }
        return null;
    }
}
