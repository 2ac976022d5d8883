/*
 * Manages one extra ActiveRecord data source per enabled organization, all built from a single
 * "u8" template section of the extension database config. Each organization's connection copies
 * the template's type, schema, model packages and credentials. Only the database name inside the
 * JDBC URL changes, to the organization's own U8 database. Plugins are stored under the alias "u8"
 * + org code in two shared concurrent maps. init or addDataSource registers and starts them,
 * removeDataSource stops and unregisters them, and use or getU8DbName resolve an org code against
 * the registered aliases.
 */
package cn.evdalio.core.kit;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.setting.Setting;
import cn.evdalio.core.base.config.EvdaLioExtendDatabaseConfig;
import cn.evdalio.core.cache.EvdaLioOrgCache;
import cn.evdalio.core.db.datasource.EvdaLioDatasource;
import cn.evdalio.core.model.Org;
import cn.evdalio.core.plugin.EvdaLioActiveRecordPlugin;
import cn.evdalio.core.util.EvdaLioArrayUtil;
import cn.evdalio.core.util.EvdaLioDesUtil;

import com.jfinal.log.Log;
import com.jfinal.plugin.IPlugin;
import com.jfinal.plugin.druid.DruidPlugin;
import com.jfinal.template.Engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 扩展数据库数据源管理类
 *
 */
public class U8DataSourceKit {

    private static final Log LOG = Log.getLog(U8DataSourceKit.class);

    public static final U8DataSourceKit ME = new U8DataSourceKit();

    /**
     * 初始化数据源
     * key "u8" + orgCode
     */
    private static final Map<String, EvdaLioActiveRecordPlugin> ACTIVE_RECORD_PLUGIN_MAP = new ConcurrentHashMap<>();

    /**
     * 数据源别名与U8数据库名对应
     */
    private static final Map<String, String> DATABASE_MAP = new ConcurrentHashMap<>();


    /**
     * 系统扩展默认配置
     */
    private final Setting setting = EvdaLioExtendDatabaseConfig.me().getSetting() == null ? null : EvdaLioExtendDatabaseConfig.me().getSetting().getSetting("u8");

    /**
     * Built once from the template section and shared by every organization's connection; it is
     * null when the section is absent.
     */
    private final EvdaLioDatasource datasource = setting == null ? null : convertSettingToDataSource(setting);


    /**
     * 单例私有构造
     */
    private U8DataSourceKit() {
    }

    /**
     * Serves as both the template data source name and the alias prefix; for example org code
     * "A01" gives alias "u8A01".
     */
    private static final String U8_DS_NAME = "u8";

    /**
     * 根据机构封装配置Key
     *
     * @param orgCode 机构编码
     * @return 配置Key
     */
    private String getConfigName(String orgCode) {
        return U8_DS_NAME + orgCode;
    }


    /**
     * 初始化数据源
     */
    public void init() {
        // Runs only when the template exists and nothing is registered yet, so calling init again
        // after a successful run does nothing.
        if (setting != null && CollUtil.isEmpty(ACTIVE_RECORD_PLUGIN_MAP)) {
            List<Org> orgs = EvdaLioOrgCache.ME.getEnabledList();
            if (CollUtil.isNotEmpty(orgs)) {
                List<IPlugin> plugins = new ArrayList<>();
                for (Org org : orgs) {
                    putPlugin(plugins, org);
                }
                //数据库插件启动
                start(plugins);
                // The count logged is the number of enabled organizations, not the number of
                // plugins, which is two per organization.
                LOG.info("U8扩展数据源，共{}个 初始化完成...", orgs.size());
            }
        }
    }


    /**
     * The password is not copied here; createDruidPlugin reads it straight from the setting.
     * Missing keys fall back to remark "扩展", is_encrypted false and dev_mode false.
     */
    private EvdaLioDatasource convertSettingToDataSource(Setting setting) {
        EvdaLioDatasource datasource = new EvdaLioDatasource();
        datasource.setIsMainDatasource(false);
        datasource.setName(U8_DS_NAME);
        datasource.setDbType(setting.get("db_type"));
        datasource.setDbName(setting.get("db_name"));
        datasource.setDbSchema(setting.get("db_schema"));
        datasource.setRemark(setting.getStr("remark", "扩展"));
        datasource.setJdbcUrl(setting.get("jdbc_url"));
        datasource.setUser(setting.get("user"));
        datasource.setIdGenMode(setting.get("id_gen_mode"));
        // model_package is a comma-separated list, joined back with commas in configDbPlugin.
        datasource.setModelPackages(EvdaLioArrayUtil.listFrom(setting.get("model_package"), ","));
        datasource.setIsEncrypted(setting.getBool("is_encrypted", false));
        datasource.setDevMode(setting.getBool("dev_mode", false));
        return datasource;
    }

    /**
     * 将组织数据源配置放入插件列表，并放入缓存
     *
     * @param pluginList 插件列表
     * @param org        数据源
     */
    private void putPlugin(List<IPlugin> pluginList, Org org) {
        String u8Alias = getConfigName(org.getOrgCode());
        // replaceFirst treats the template database name as a regular expression and replaces only
        // its first match. For example, a URL ending "/tmpl?x=1" with db_name "tmpl" and U8 name
        // "UF001" becomes "/UF001?x=1".
        String jdbcUrl = datasource.getJdbcUrl().replaceFirst(datasource.getDbName(), org.getU8Dbname());
        // 配置Druid插件
        EvdaLioActiveRecordPlugin arp = configDbPlugin(pluginList, u8Alias, jdbcUrl);
        ACTIVE_RECORD_PLUGIN_MAP.put(u8Alias, arp);
        // DATABASE_MAP is the map that use, notExists and getU8DbName consult, so an alias counts
        // as available once this line runs.
        DATABASE_MAP.put(u8Alias, org.getU8Dbname());
    }

    /**
     * 配置Druid插件
     *
     * @param pluginList 插件列表
     * @param configName 配置名称
     * @param jdbcUrl    jdbcUrl
     */
    private EvdaLioActiveRecordPlugin configDbPlugin(List<IPlugin> pluginList, String configName, String jdbcUrl) {
        DruidPlugin dbPlugin = createDruidPlugin(datasource.getDbType(), jdbcUrl);
        // 配置ActiveRecordPlugin插件
        EvdaLioActiveRecordPlugin arp = new EvdaLioActiveRecordPlugin(configName, datasource.getDbName(), datasource.getDbSchema(), dbPlugin);
        arp.addAutoBindPackage(CollUtil.join(datasource.getModelPackages(), ","));
        //配置缓存 方言和SQL模板引擎
        Engine sqlEngine = EvdaLioExtendDatabaseConfig.configActiveRecordPlugin(arp, datasource.getDbType(), datasource.getDevMode());
        // The SQL template folder follows db_type; for example "sqlserver" loads
        // "/sql/sqlserver/all_sqls.sql".
        arp.addSqlTemplate("/sql/" + datasource.getDbType() + "/" + "all_sqls.sql");
        arp.addSqlTemplate("/cn/evdalio/admin/_all_sql.sql");
        arp.addSqlTemplate("/cn/rjtech/admin/_all_sql.sql");
        // Makes ConfigKit's static methods callable from the SQL templates of this engine.
        sqlEngine.addSharedStaticMethod(ConfigKit.class);
        // 插件添加
        pluginList.add(dbPlugin);
        // The pool is added before the ActiveRecord plugin, and start runs the list in order, so
        // the pool starts first.
        pluginList.add(arp);

        return arp;
    }

    /**
     * 创建DruidPlugin
     *
     * @param dbType  数据库类型
     * @param jdbcUrl jdbcUrl
     * @return DruidPlugin
     */
    public DruidPlugin createDruidPlugin(String dbType, String jdbcUrl) {
        // Credentials come from the template every time; when is_encrypted is true, user and
        // password are decrypted with the project's DES utility.
        boolean isEncrypted = setting.getBool("is_encrypted", false);
        String user = isEncrypted ? EvdaLioDesUtil.getDecryptData(setting.getStr("user")) : setting.getStr("user");
        String password = isEncrypted ? EvdaLioDesUtil.getDecryptData(setting.getStr("password")) : setting.getStr("password");
        return EvdaLioExtendDatabaseConfig.createDruidPlugin(dbType, jdbcUrl, user, password);
    }

    /**
     * Registers and starts a single organization's data source outside init.
     */
    public void addDataSource(Org org) {
        List<IPlugin> plugins = new ArrayList<>();
        putPlugin(plugins, org);
        start(plugins);
        LOG.info("成功加载 U8扩展数据源 [{}]...", org.getU8Dbname());
    }

    private void start(List<IPlugin> plugins) {
        for (IPlugin plugin : plugins) {
            plugin.start();
        }
    }

    public void removeDataSource(Org org) {
        String u8Alias = getConfigName(org.getOrgCode());
        EvdaLioActiveRecordPlugin ds = ACTIVE_RECORD_PLUGIN_MAP.get(u8Alias);
        if (ObjUtil.isNull(ds)) {
            throw new RuntimeException(String.format("指定组织的数据源“%s”不存在或未启用", org.getU8Dbname()));
        }
        // The maps are cleared only when stop reports success; otherwise the alias stays
        // registered and use still returns it.
        boolean stop = ds.stop();
        if (stop) {
            ACTIVE_RECORD_PLUGIN_MAP.remove(u8Alias);
            DATABASE_MAP.remove(u8Alias);
            LOG.info("数据源 {} 移除成功...", org.getU8Dbname());
        }
    }

    /**
     * Returns null for an org code that has no registered data source.
     */
    public String getU8DbName(String orgCode) {
        return DATABASE_MAP.get(getConfigName(orgCode));
    }

    /**
     * Takes a full alias such as "u8A01", not a bare org code.
     */
    public boolean notExists(String u8Alias) {
        return !DATABASE_MAP.containsKey(u8Alias);
    }

    /**
     * Returns the alias for a registered organization and throws for an unknown or removed one.
     */
    public String use(String orgCode) {
        String u8Alias = getConfigName(orgCode);
        if (notExists(u8Alias)) {
            throw new RuntimeException(String.format("组织“%s”数据源不存在或已禁用，请联系管理员", orgCode));
        }
        return u8Alias;
    }
}
