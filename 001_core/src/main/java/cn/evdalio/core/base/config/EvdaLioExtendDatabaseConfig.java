/*
 * Turns each enabled group of the extend datasource setting file into a Druid connection pool plus
 * an ActiveRecord plugin registered under the group name. config walks the groups, and
 * configDbPlugin decrypts credentials when asked and builds both plugins. The public static
 * helpers createDruidPlugin, configActiveRecordPlugin and setDialect choose filters, cache,
 * dialect and SQL template options from the db type. The setting is loaded lazily and kept on the
 * singleton, and after each group is built the project config gets a last hook to adjust it.
 */
package cn.evdalio.core.base.config;

import cn.hutool.setting.Setting;
import cn.hutool.setting.SettingUtil;
import cn.evdalio.core.cache.caffeine.CaffeineCache;
import cn.evdalio.core.cache.redis.RedisCache;
import cn.evdalio.core.db.dialect.EvdaLioDMDialect;
import cn.evdalio.core.db.dialect.EvdaLioMysqlDialect;
import cn.evdalio.core.db.dialect.EvdaLioPostgresqlDialect;
import cn.evdalio.core.db.dialect.EvdaLioSqlServerDialect;
import cn.evdalio.core.db.sql.DBType;
import cn.evdalio.core.db.sql.SqlUtil;
import cn.evdalio.core.enjoy.directive.LikeValueDirective;
import cn.evdalio.core.enjoy.directive.SqlValueDirective;
import cn.evdalio.core.plugin.EvdaLioActiveRecordPlugin;
import cn.evdalio.core.util.EvdaLioDesUtil;

import com.alibaba.druid.filter.logging.Slf4jLogFilter;
import com.alibaba.druid.filter.stat.StatFilter;
import com.alibaba.druid.wall.WallConfig;
import com.alibaba.druid.wall.WallFilter;
import com.jfinal.config.Plugins;
import com.jfinal.plugin.activerecord.ActiveRecordPlugin;
import com.jfinal.plugin.activerecord.CaseInsensitiveContainerFactory;
import com.jfinal.plugin.activerecord.dialect.AnsiSqlDialect;
import com.jfinal.plugin.activerecord.dialect.OracleDialect;
import com.jfinal.plugin.druid.DruidPlugin;
import com.jfinal.template.Engine;
import com.jfinal.template.source.ClassPathSourceFactory;

import java.time.Duration;

/**
 * 扩展数据源配置
 * 读取 dbconfig/extend_datasource.setting (pro环境读取 dbconfig/extend_datasource-pro.setting)
 * 每个分组是一个数据源 分组名即数据源配置名(configName)
 * 分组内配置项：enable db_type jdbc_url user password is_encrypted db_name db_schema model_package dev_mode
 * 配置文件不存在时 没有扩展数据源
 */
public class EvdaLioExtendDatabaseConfig {
    /**
     * Eagerly created single instance, reached through me().
     */
    private static final EvdaLioExtendDatabaseConfig ME = new EvdaLioExtendDatabaseConfig();
    private Setting setting;

    private EvdaLioExtendDatabaseConfig() {
    }

    public static EvdaLioExtendDatabaseConfig me() {
        return ME;
    }

    /**
     * 获取扩展数据源配置 配置文件不存在时返回null
     *
     * @return
     */
    public Setting getSetting() {
        // The result is cached only when a file was found; if none exists the field stays null,
        // and each later call searches again.
        if (setting == null) {
            setting = SettingUtil.getFirstFound(EvdaLioConfig.pdevIsPro() ? "dbconfig/extend_datasource-pro.setting" : "dbconfig/extend_datasource.setting");
        }
        return setting;
    }

    /**
     * 扩展数据源和组织数据源共用的ActiveRecordPlugin配置：缓存、方言、SQL模板引擎和不区分大小写的容器
     *
     * @return SQL模板引擎
     */
    public static Engine configActiveRecordPlugin(EvdaLioActiveRecordPlugin arp, String dbType, boolean devMode) {
        // Any cache type other than caffeine or redis leaves the plugin's cache as it was.
        switch (EvdaLioConfig.EVDALIO_CACHE_TYPE) {
            case "caffeine":
                arp.setCache(new CaffeineCache());
                break;
            case "redis":
                arp.setCache(new RedisCache());
                break;
            default:
                break;
        }
        setDialect(arp, dbType);
        Engine sqlTpl = arp.getEngine();
        sqlTpl.setDevMode(devMode);
        sqlTpl.setSourceFactory(new ClassPathSourceFactory());
        // Whitespace in SQL templates is compressed, and lines are joined with a single space.
        sqlTpl.setCompressorOn(' ');
        sqlTpl.addDirective("sqlValue", SqlValueDirective.class);
        sqlTpl.addDirective("likeValue", LikeValueDirective.class);
        // Templates can call SqlUtil methods through the shared object name SqlUtil.
        sqlTpl.addSharedObject("SqlUtil", new SqlUtil());
        // Record and model column names become case-insensitive; the true argument makes the
        // stored keys lower case.
        arp.setContainerFactory(new CaseInsensitiveContainerFactory(true));
        return sqlTpl;
    }

    /**
     * 按配置文件中启用(enable=true)的分组添加数据源插件和ActiveRecord插件
     *
     * @param me
     * @param projectConfig
     */
    public void config(Plugins me, EvdaLioProjectConfig projectConfig) {
        Setting setting = getSetting();
        if (setting == null) {
            return;
        }
        // Groups with enable missing or false are skipped, so a file whose groups are all disabled
        // adds no plugins.
        for (String name : setting.getGroups()) {
            Setting dbSetting = setting.getSetting(name);
            if (dbSetting.getBool("enable", false)) {
                configDbPlugin(me, projectConfig, name, dbSetting);
            }
        }
    }

    private void configDbPlugin(Plugins me, EvdaLioProjectConfig projectConfig, String name, Setting dbSetting) {
        String dbType = dbSetting.getStr("db_type");
        String user = dbSetting.getStr("user");
        String password = dbSetting.getStr("password");
        // Decrypts only when is_encrypted is true; otherwise the plain values from the file are
        // used.
        if (dbSetting.getBool("is_encrypted", false)) {
            user = EvdaLioDesUtil.getDecryptData(user);
            password = EvdaLioDesUtil.getDecryptData(password);
        }
        DruidPlugin dbPlugin = createDruidPlugin(dbType, dbSetting.getStr("jdbc_url"), user, password);
        // The pool is added before the ActiveRecord plugin that uses it, because JFinal starts
        // plugins in the order they were added.
        me.add(dbPlugin);
        // The group name becomes the config name, which is how code picks this datasource.
        EvdaLioActiveRecordPlugin arp = new EvdaLioActiveRecordPlugin(name, dbSetting.getStr("db_name"), dbSetting.getStr("db_schema"), dbPlugin);
        arp.addAutoBindPackage(dbSetting.getStr("model_package"));
        me.add(arp);
        // Cache, dialect and SQL engine are set after the plugin is registered; the returned
        // engine is passed on to the project hook below.
        Engine sqlTpl = configActiveRecordPlugin(arp, dbType, dbSetting.getBool("dev_mode", false));

        // 子项目对扩展数据源的更多配置
        projectConfig.configExtendDbPlugins(dbPlugin, arp, sqlTpl, name, dbSetting);
    }

    public static DruidPlugin createDruidPlugin(String dbType, String jdbcUrl, String user, String password) {
        DruidPlugin druidPlugin = new DruidPlugin(jdbcUrl, user, password);
        //达梦不添加Wall过滤器
        if (!DBType.isDM(dbType)) {
            WallFilter wallFilter = new WallFilter();
            wallFilter.setDbType(dbType);
            //oracle 需要关闭wall的函数检查
            if (DBType.isOracle(dbType)) {
                WallConfig wallConfig = wallFilter.getConfig();
                // Creates and attaches a WallConfig when the filter has none yet, so that function
                // checking can be switched off.
                if (wallConfig == null) {
                    wallConfig = new WallConfig();
                    wallFilter.setConfig(wallConfig);
                }
                wallConfig.setFunctionCheck(false);
            }
            druidPlugin.addFilter(wallFilter);
        }
        StatFilter statFilter = new StatFilter();
        // Identical SQL with different literals is merged in the statistics, and statements slower
        // than 1000 ms are logged as slow.
        statFilter.setMergeSql(true);
        statFilter.setLogSlowSql(true);
        statFilter.setDbType(dbType);
        statFilter.setSlowSqlMillis(Duration.ofMillis(1000).toMillis());
        druidPlugin.addFilter(statFilter);
        // 开发模式下输出带参数的完整SQL
        if (EvdaLioConfig.DEV_MODE && EvdaLioConfig.EVDALIO_DRUID_DEV_MODE_FULL_SQL_LOG) {
            // Statistics are logged every 86400000 ms, which is once every 24 hours.
            druidPlugin.setTimeBetweenLogStatsMillis(86400000);
            // Every event log of this filter is switched off except the executable SQL log, so
            // only the full SQL with its parameters filled in is written.
            Slf4jLogFilter slf4jLogFilter = new Slf4jLogFilter();
            slf4jLogFilter.setConnectionLogEnabled(false);
            slf4jLogFilter.setResultSetLogEnabled(false);
            slf4jLogFilter.setStatementParameterSetLogEnabled(false);
            slf4jLogFilter.setResultSetCloseAfterLogEnabled(false);
            slf4jLogFilter.setConnectionCloseAfterLogEnabled(false);
            slf4jLogFilter.setStatementParameterClearLogEnable(false);
            slf4jLogFilter.setStatementPrepareAfterLogEnabled(false);
            slf4jLogFilter.setStatementPrepareCallAfterLogEnabled(false);
            slf4jLogFilter.setStatementCreateAfterLogEnabled(false);
            slf4jLogFilter.setStatementCloseAfterLogEnabled(false);
            slf4jLogFilter.setStatementExecuteAfterLogEnabled(false);
            slf4jLogFilter.setStatementExecuteBatchAfterLogEnabled(false);
            slf4jLogFilter.setStatementExecuteQueryAfterLogEnabled(false);
            slf4jLogFilter.setStatementExecuteUpdateAfterLogEnabled(false);
            slf4jLogFilter.setStatementExecutableSqlLogEnable(true);
            druidPlugin.addFilter(slf4jLogFilter);
        }
        if (DBType.isMysql(dbType)) {
            // Each new MySQL connection runs this first so four-byte characters go through.
            druidPlugin.setConnectionInitSql("set names utf8mb4");
        }
        return druidPlugin;
    }

    /**
     * 按数据库类型设置方言
     *
     * @param arp
     * @param dbType
     */
    public static void setDialect(ActiveRecordPlugin arp, String dbType) {
        // The match is exact and case-sensitive, so any other value, including a differently cased
        // name, gets AnsiSqlDialect.
        switch (dbType) {
            case "mysql":
                arp.setDialect(new EvdaLioMysqlDialect());
                break;
            case "oracle":
                arp.setDialect(new OracleDialect());
                break;
            case "sqlserver":
                arp.setDialect(new EvdaLioSqlServerDialect());
                break;
            case "postgresql":
                arp.setDialect(new EvdaLioPostgresqlDialect());
                break;
            case "dm":
                arp.setDialect(new EvdaLioDMDialect());
                break;
            default:
                arp.setDialect(new AnsiSqlDialect());
                break;
        }
    }
}
