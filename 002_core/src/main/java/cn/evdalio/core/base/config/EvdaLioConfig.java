/*
 * Loads the platform's settings into public static fields and builds the database and Redis
 * plugins from them. loadConfig reads application.properties first, which sets PDEV, and every
 * later file name then depends on pdevIsPro(), which picks a -pro variant in production. The base,
 * database and SaaS property files are appended in that order to the Prop held in prop. The
 * database folder is named after MAIN_DB_TYPE, so the base file must be read before the database
 * file. createDruidPlugin, configRedis and configCaffeine turn the loaded values and separate
 * setting files into plugins or checked settings, while the methods that read
 * EvdaLioGlobalConfigCache.me refresh fields such as ACTION_REPORT_WRITER and ASSETS_VERSION at
 * runtime.
 */
package cn.evdalio.core.base.config;

import cn.hutool.setting.Setting;
import cn.hutool.setting.SettingUtil;
import cn.evdalio.core.actionreport.EvdaLioActionReportLogWriter;
import cn.evdalio.core.actionreport.EvdaLioActionReportSystemOutWriter;
import cn.evdalio.core.cache.EvdaLioGlobalConfigCache;
import cn.evdalio.core.cache.redis.EvdaLioRedisSerializer;
import cn.evdalio.core.db.sql.DBType;
import cn.evdalio.core.enumutil.EvdaLioEnumBean;
import cn.evdalio.core.service.EvdaLioGlobalConfigService;
import cn.evdalio.core.service.EvdaLioProjectSystemLogProcessor;
import cn.evdalio.core.service.EvdaLioWechatConfigService;
import cn.evdalio.core.util.EvdaLioDesUtil;

import com.jfinal.aop.Aop;
import com.jfinal.config.Plugins;
import com.jfinal.core.ActionReporter;
import com.jfinal.kit.Prop;
import com.jfinal.kit.PropKit;
import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.ActiveRecordPlugin;
import com.jfinal.plugin.druid.DruidPlugin;
import com.jfinal.plugin.redis.RedisPlugin;
import com.jfinal.weixin.sdk.api.ApiConfigKit;
import com.jfinal.wxaapp.WxaConfigKit;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * * 功能：JBolt配置类
 */
public class EvdaLioConfig {
    // 运行环境 dev或pro
    public static String PDEV = "dev";
    // 是否需要https跳转
    public static boolean NEED_ALWAYS_HTTPS = false;
    // 文件上传绝对路径前缀
    public static String BASE_UPLOAD_PATH_PRE = null;
    // 是否为示范模式
    public static boolean DEMO_MODE = false;
    // DEV模式开关
    public static boolean DEV_MODE = true;
    // 系统名称
    public static String SYSTEM_NAME = "JBolt极速开发平台";
    // 版权公司
    public static String SYSTEM_COPYRIGHT_COMPANY = "@Example(vendor.example)";
    // 版权链接
    public static String SYSTEM_COPYRIGHT_LINK = "http://vendor.example";
    // 数据库类型
    public static String MAIN_DB_TYPE = "mysql";
    // 数据库名称
    public static String MAIN_DB_NAME = null;
    // 数据库SCHEMA
    public static String MAIN_DB_SCHEMA = null;
    /**
     * ID生成方式 配置
     */
    public static String GLOBAL_DEFAULT_ID_GEN_MODE = "auto";
    /**
     * Set from id_gen_mode in the database property file; it stays null until loadDbconfig runs,
     * or when that key is absent.
     */
    public static String MAIN_ID_GEN_MODE = null;
    /**
     * Set from force_cast_all_id_gen_mode in the database property file, with no default, so it
     * stays null when the key is missing.
     */
    public static String MAIN_FORCE_CAST_ALL_ID_GEN_MODE = null;
    // action调用日志写入器名称
    public static String ACTION_REPORT_WRITER = "sysout";
    //JBolt自动缓存Log记录开关
    public static boolean EVDALIO_AUTO_CACHE_LOG = false;
    // 前端资产版本号
    public static String ASSETS_VERSION;


    // 雪花ID Worker
    public static long WORKER_ID = 0;
    // 雪花ID DataCenter
    public static long DATACENTER_ID = 0;
    // 强制使用全局ID生成
    public static String FORCE_CAST_GLOBAL_ID_GEN_MODE = null;
    // 平台配置文件prop
    public static Prop prop;
    // redis配置文件prop
    public static Setting redisSettings;
    // 缓存配置文件prop
    public static Setting caffeineSettings;
    // jfianl 插件
    public static Plugins plugins = null;

    // 网站域名
    public static String DOMAIN = null;
    // word图片内网域名
    public static String WORD_IMG_INNER_DOMAIN = null;
    // 是否开启websocket服务
    public static boolean EVDALIO_WEBSOCKET_ENABLE = true;
    // 是否开启UREPORT服务
    public static boolean EVDALIO_UREPORT_ENABLE = false;
    // 全局文件上传目标
    public static String EVDALIO_GLOBAL_UPLOAD_TO = "local";

    // 是否开启STARTER中的sentinel限流控制
    public static boolean EVDALIO_SENTINEL_ENABLE = false;
    // 项目默认缓存类型
    public static String EVDALIO_CACHE_TYPE = "ehcache";
    /**
     * Read from evdalio_cache_name in loadBaseConfig, and this initializer is the same value used
     * there as the default.
     */
    public static String EVDALIO_CACHE_NAME = "evdalio_cache";
    // 是否在测试态打印完整SQL语句(使用druid底层实现)
    public static boolean EVDALIO_DRUID_DEV_MODE_FULL_SQL_LOG = true;

    // saas平台配置
    // 是否启动saas特性
    public static boolean SAAS_ENABLE = false;
    // saas平台主域名
    public static String SAAS_TENANT_DOMAIN = null;
    // saas平台多租户识别方案
    public static String SAAS_TENANT_SN_PARSER = "domain";
    // saas平台多租户识别Key
    public static String SAAS_TENANT_SN_KEY = "jbtenantsn";
    // saas平台多租户分库分库数据源配置 一般采用main
    public static String SAAS_TENANT_DATASOURCE_CONFIG_NAME = "main";
    //记录和业务有关的系统日志的服务实现
    private static EvdaLioProjectSystemLogProcessor evdalioProjectSystemLogProcessor = null;
    // 代码生成开关
    public static boolean EVDALIO_CODE_GEN_ENABLE = false;
    //是否对get请求地址进行xss过滤
    public static boolean PROCESS_GET_REQUEST_TARGET_XSS_ENABLE = false;
    //验证码是否使用系统缓存
    public static boolean CAPTCHA_CACHE_ENABLE = false;
    //是否对@JSONBody注解的json请求进行解析
    public static boolean RESOLVE_JSON_REQUEST_ENABLE = false;
    //是否开启敏感词汇检测
    public static boolean SENSITIVE_WORD_CHECK_ENABLE = false;


    /**
     * Private, so only setLoadByServerStart can change it, and isLoadByServerStart reads it.
     */
    private static boolean LOAD_BY_SERVER_START = false;
    //用於配置是否需要检查jwt对应的api user的有效性
    public static boolean IS_NEED_CHECK_JWT_API_USER_EFFECTIVE = false;
    //通过此角色code来标注鉴定jwt是否需要检查jwt对应的api user的有效性
    public static String CHECK_JWT_API_USER_EFFECTIVE_TOKEN = "evdalio";

    //JBOLT代理类型
    public static String EVDALIO_PROXY_TYPE = "jfinal_proxy";
    //微信用户默认头像
    public static String EVDALIO_WECHAT_USER_DEFAULT_AVATAR = null;
    //Jbolt全局redis值序列化
    public static Boolean EVDALIO_REDIS_SERIALIZER_ENABLE = true;

    // 模块扩展性的数据
    public static List<EvdaLioEnumBean> EXTEND_OF_MODULES = Arrays.asList(new EvdaLioEnumBean("核心模块", 1));
    public static String EXTEND_OF_MODULE_ENUM_CLASS_SIMPLE_NAME = null;
    //java.awt.headless支持
    public static Boolean JAVA_AWT_HEADLESS_ENABLE = false;

    /**
     * 判断是否为pdev_is_pro
     *
     * @return
     */
    public static boolean pdevIsPro() {
        // The comparison ignores case, and loadApplicationConfig trims the value, so "PRO" or "
        // pro " from the file counts as production; any other value, including a typo, means the
        // dev files are used.
        return "pro".equalsIgnoreCase(PDEV);
    }

    /**
     * All three proxy checks compare case-sensitively against EVDALIO_PROXY_TYPE, so a value like
     * "CGLIB" matches none of them, and at most one can be true for any value.
     */
    public static boolean isProxyByCglib() {
        return "cglib".equals(EVDALIO_PROXY_TYPE);
    }

    public static boolean isProxyByJavassist() {
        return "javassist".equals(EVDALIO_PROXY_TYPE);
    }

    public static boolean isProxyByJFinal() {
        return "jfinal_proxy".equals(EVDALIO_PROXY_TYPE);
    }

    /**
     * 加载全部配置 已加载过则不再重复加载
     */
    public static void loadConfig() {
        // prop doubles as the loaded flag: loadApplicationConfig assigns it first, so a later call
        // to loadConfig, such as the one in createDruidPlugin, skips all four loaders and leaves
        // the fields as they are.
        if (prop == null) {
            // JBOLT平台配置
            loadApplicationConfig();
            // 基本配置文件
            loadBaseConfig();
            // 数据库配置
            loadDbconfig();
            //saas平台配置
            loadSaasConfig();
        }
    }

    /**
     * 加载jbolt application配置
     */
    private static void loadApplicationConfig() {
        /**
         * application全局系统配置
         */
        prop = PropKit.use("application.properties");
        if (prop == null) {
            throw new RuntimeException("application.properties not exist!");
        }

        // The defaults here match the field initializers, so a missing key leaves the value
        // unchanged.
        SYSTEM_NAME = prop.get("system_name", "JBolt极速开发平台");
        SYSTEM_COPYRIGHT_COMPANY = prop.get("system_copyright_company", "@Example(vendor.example)");
        SYSTEM_COPYRIGHT_LINK = prop.get("system_copyright_link", "http://vendor.example");
        // Trimmed because PDEV drives every later file choice; untrimmed, a value like "pro "
        // would fail the pdevIsPro test and load the dev files.
        PDEV = prop.get("pdev", "dev").trim();
    }

    /**
     * 加载jbolt基本配置
     */
    private static void loadBaseConfig() {
        if (pdevIsPro()) {
            // Must run after loadApplicationConfig, because pdevIsPro reads PDEV; prop is
            // reassigned to what appendIfExists returns, and the keys below are read from it.
            prop = PropKit.appendIfExists("config-pro.properties");
        } else {
            prop = PropKit.appendIfExists("config.properties");
        }
        // The snowflake IDs come from EvdaLioSnowFlakeIdConfig, not from the property file
        // appended just above.
        EvdaLioConfig.DATACENTER_ID = EvdaLioSnowFlakeIdConfig.getDataCenterId();
        EvdaLioConfig.WORKER_ID = EvdaLioSnowFlakeIdConfig.getWorkId();
        // 数据库类型
        EvdaLioConfig.MAIN_DB_TYPE = prop.get("db_type", "mysql");

        // The global mode falls back to "auto", but force_cast_global_id_gen_mode has no default
        // and stays null when the key is missing.
        GLOBAL_DEFAULT_ID_GEN_MODE = prop.get("global_default_id_gen_mode", "auto");
        FORCE_CAST_GLOBAL_ID_GEN_MODE = prop.get("force_cast_global_id_gen_mode");
        // 设置是否总是https
        EvdaLioConfig.NEED_ALWAYS_HTTPS = prop.getBoolean("need_always_https", false);
        // 文件上传绝对路径前缀
        EvdaLioConfig.BASE_UPLOAD_PATH_PRE = prop.get("base_upload_path_pre");
        // demo模式
        EvdaLioConfig.DEMO_MODE = prop.getBoolean("demo_mode", false);
        // DEV MODE
        EvdaLioConfig.DEV_MODE = prop.getBoolean("dev_mode", true);
        // 网站域名
        EvdaLioConfig.DOMAIN = prop.get("domain");
        // 检查domain
        if (StrKit.notBlank(DOMAIN) && (DOMAIN.startsWith("http://") || DOMAIN.startsWith("https://"))) {
            throw new RuntimeException("平台配置文件config" + (pdevIsPro() ? "-pro.properties" : ".properties") + "中domain配置不能带scheme 请删掉http:// or https://");
        }

        EvdaLioConfig.WORD_IMG_INNER_DOMAIN = prop.get("word_img_inner_domain");
        // 检查word_img_inner_domain
        if (StrKit.notBlank(WORD_IMG_INNER_DOMAIN) && (WORD_IMG_INNER_DOMAIN.startsWith("http://") || WORD_IMG_INNER_DOMAIN.startsWith("https://"))) {
            // word_img_inner_domain follows the same bare-host rule as domain.
            throw new RuntimeException("平台配置文件config" + (pdevIsPro() ? "-pro.properties" : ".properties") + "中word_img_inner_domain配置不能带scheme 请删掉http:// or https://");
        }

        EvdaLioConfig.EVDALIO_WEBSOCKET_ENABLE = prop.getBoolean("evdalio_websocket_enable", true);
        EvdaLioConfig.EVDALIO_UREPORT_ENABLE = prop.getBoolean("evdalio_ureport_enable", false);
        EvdaLioConfig.EVDALIO_GLOBAL_UPLOAD_TO = prop.get("evdalio_global_upload_to", "local");
        // This key has no evdalio_ prefix, unlike the keys next to it, so config files must use
        // sentinel_enable exactly.
        EvdaLioConfig.EVDALIO_SENTINEL_ENABLE = prop.getBoolean("sentinel_enable", false);

        EvdaLioConfig.EVDALIO_CACHE_TYPE = prop.get("evdalio_cache_type", "ehcache");
        EvdaLioConfig.EVDALIO_CACHE_NAME = prop.get("evdalio_cache_name", "evdalio_cache");
        EvdaLioConfig.EVDALIO_DRUID_DEV_MODE_FULL_SQL_LOG = prop.getBoolean("evdalio_druid_dev_mode_full_sql_log", true);
        EvdaLioConfig.EVDALIO_CODE_GEN_ENABLE = prop.getBoolean("evdalio_code_gen_enable", false);
        EvdaLioConfig.PROCESS_GET_REQUEST_TARGET_XSS_ENABLE = prop.getBoolean("process_get_request_target_xss_enable", false);
        EvdaLioConfig.CAPTCHA_CACHE_ENABLE = prop.getBoolean("captcha_cache_enable", false);
        EvdaLioConfig.RESOLVE_JSON_REQUEST_ENABLE = prop.getBoolean("resolve_json_request_enable", false);
        EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE = prop.getBoolean("sensitive_word_check_enable", false);
        EvdaLioConfig.EVDALIO_PROXY_TYPE = prop.get("evdalio_proxy_type", "jfinal_proxy");
        EvdaLioConfig.EVDALIO_WECHAT_USER_DEFAULT_AVATAR = prop.get("evdalio_wechat_user_default_avatar");
        // Must be set before configRedis runs, because configRedisServer reads this flag when it
        // decides whether to put EvdaLioRedisSerializer on each plugin.
        EvdaLioConfig.EVDALIO_REDIS_SERIALIZER_ENABLE = prop.getBoolean("evdalio_redis_serializer_enable", true);
        EvdaLioConfig.JAVA_AWT_HEADLESS_ENABLE = prop.getBoolean("java_awt_headless_enable", false);
    }

    /**
     * 加载jbolt数据库配置
     */
    private static void loadDbconfig() {
        if (pdevIsPro()) {
            // The folder comes from MAIN_DB_TYPE, which loadBaseConfig set; for example,
            // db_type=oracle with pdev=pro reads dbconfig/oracle/config-pro.properties.
            prop = PropKit.appendIfExists("dbconfig/" + EvdaLioConfig.MAIN_DB_TYPE + "/config-pro.properties");
        } else {
            prop = PropKit.appendIfExists("dbconfig/" + EvdaLioConfig.MAIN_DB_TYPE + "/config.properties");
        }
        EvdaLioConfig.MAIN_DB_NAME = prop.get("db_name");
        // isSqlServer depends on MAIN_DB_TYPE, so the schema defaults to "dbo" only for SQL
        // Server; other databases keep null when db_schema is absent.
        if (isSqlServer()) {
            EvdaLioConfig.MAIN_DB_SCHEMA = prop.get("db_schema", "dbo");
        } else {
            EvdaLioConfig.MAIN_DB_SCHEMA = prop.get("db_schema");
        }
        EvdaLioConfig.MAIN_ID_GEN_MODE = prop.get("id_gen_mode");
        EvdaLioConfig.MAIN_FORCE_CAST_ALL_ID_GEN_MODE = prop.get("force_cast_all_id_gen_mode");
    }


    /**
     * 加载jbolt saas配置
     */
    private static void loadSaasConfig() {
        if (pdevIsPro()) {
            // If no SaaS file exists and no earlier file has the keys, the defaults below apply:
            // SaaS off, tenants parsed by domain, key jbtenantsn, datasource main.
            prop = PropKit.appendIfExists("saas/saas_config-pro.properties");
        } else {
            prop = PropKit.appendIfExists("saas/saas_config.properties");
        }

        EvdaLioConfig.SAAS_ENABLE = prop.getBoolean("saas_enable", false);
        EvdaLioConfig.SAAS_TENANT_DOMAIN = prop.get("saas_tenant_domain");
        // 检查domain
        if (StrKit.notBlank(SAAS_TENANT_DOMAIN) && (SAAS_TENANT_DOMAIN.startsWith("http://") || SAAS_TENANT_DOMAIN.startsWith("https://"))) {
            throw new RuntimeException("平台配置文件config" + (pdevIsPro() ? "-pro.properties" : ".properties") + "中saas_tenant_domain配置不能带scheme 请删掉http:// or https://");
        }
        EvdaLioConfig.SAAS_TENANT_SN_PARSER = prop.get("saas_tenant_sn_parser", "domain");
        EvdaLioConfig.SAAS_TENANT_SN_KEY = prop.get("saas_tenant_sn_key", "jbtenantsn");
        EvdaLioConfig.SAAS_TENANT_DATASOURCE_CONFIG_NAME = prop.get("saas_tenant_datasource_config_name", "main");
    }

    /**
     * 创建JBOLT DruidPlugin
     *
     * @return
     */
    public static DruidPlugin createDruidPlugin() {
        // Loads the configuration on demand, so the plugin can be built before any explicit
        // loadConfig call; user, password and jdbc_url come from prop, which by then includes the
        // database file.
        loadConfig();
        String user = prop.get("user");
        String password = prop.get("password");
        boolean is_encrypted = prop.getBoolean("is_encrypted", false);
        // With is_encrypted=true, both user and password go through EvdaLioDesUtil.getDecryptData;
        // with false or no key, they are used as written. jdbc_url is never decrypted here.
        if (is_encrypted) {
            user = EvdaLioDesUtil.getDecryptData(user);
            password = EvdaLioDesUtil.getDecryptData(password);
        }
        // MAIN_DB_TYPE is passed along, so the plugin gets the same type that chose the dbconfig
        // folder.
        return EvdaLioExtendDatabaseConfig.createDruidPlugin(MAIN_DB_TYPE, prop.get("jdbc_url"), user, password);
    }


    public static void configEvdaLioAutoCacheLog() {
        // Reads the flag from the global config cache rather than the property files, so calling
        // this again after the cached value changes updates the field.
        EvdaLioConfig.EVDALIO_AUTO_CACHE_LOG = EvdaLioGlobalConfigCache.me.getEvdaLioAutoCacheLog();
    }

    // 配置资产版本号
    public static void configAssetsVersion() {
        // ASSETS_VERSION stays null until this runs; it copies whatever value the global config
        // cache holds at the time of the call.
        EvdaLioConfig.ASSETS_VERSION = EvdaLioGlobalConfigCache.me.getAssetsVersion();
    }

    /**
     * 通过服务器启动的方式去加载JBolt
     */
    public static void setLoadByServerStart() {
        // A one-way flag: nothing in this class sets it back to false.
        EvdaLioConfig.LOAD_BY_SERVER_START = true;
    }

    /**
     * 是否通过服务器启动的方式加载的JBolt
     *
     * @return
     */
    public static boolean isLoadByServerStart() {
        return LOAD_BY_SERVER_START;
    }

    /**
     * 修改前端资产版本号
     */
    public void changeAssetsVersion() {
        // This is an instance method, unlike the rest, so it needs an EvdaLioConfig object. The
        // service is obtained through Aop.get, so JFinal applies its injection and interceptors.
        EvdaLioGlobalConfigService globalConfigService = Aop.get(EvdaLioGlobalConfigService.class);
        globalConfigService.changeAssetsVersion();
    }

    /**
     * 根据全局配置项配置控制台日志记录方式
     */
    public static void configActionReportWriter() {
        EvdaLioConfig.ACTION_REPORT_WRITER = EvdaLioGlobalConfigCache.me.getJFinalActionReportWriter();
        // Only the exact value "jboltlog" selects the log-based writer; any other value, including
        // one with different case, sends action reports to the System.out writer.
        if (ACTION_REPORT_WRITER.equals("jboltlog")) {
            ActionReporter.setWriter(new EvdaLioActionReportLogWriter());
        } else {
            ActionReporter.setWriter(new EvdaLioActionReportSystemOutWriter());
        }
    }

    /**
     * 配置微信接口
     */
    public static void configWechat() {
        // 配置devmode
        ApiConfigKit.setDevMode(prop.getBoolean("wechat_dev_mode", false));
        // Both kits take the same wechat_dev_mode flag from prop, so loadConfig must have run
        // first, or prop is null here.
        WxaConfigKit.setDevMode(prop.getBoolean("wechat_dev_mode", false));
        EvdaLioWechatConfigService wechatConfigService = Aop.get(EvdaLioWechatConfigService.class);
        // 全量配置
        wechatConfigService.configAllEnable();
    }

    /**
     * 判断是不是ORACLE数据源对象
     *
     * @return
     */
    public static boolean isOracle() {
        // The is* checks hand MAIN_DB_TYPE to DBType, so they reflect db_type only after
        // loadBaseConfig has run; before that, they see the "mysql" initializer.
        return DBType.isOracle(MAIN_DB_TYPE);
    }

    /**
     * 判断是否postgresql
     *
     * @return
     */
    public static boolean isPostgresql() {
        return DBType.isPostgresql(MAIN_DB_TYPE);
    }

    public static boolean isDM() {
        return DBType.isDM(MAIN_DB_TYPE);
    }

    public static boolean isMysql() {
        return DBType.isMysql(MAIN_DB_TYPE);
    }

    public static boolean isSqlServer() {
        return DBType.isSqlServer(MAIN_DB_TYPE);
    }


    /**
     * 获取数据库驱动类名
     *
     * @param dbType
     * @return
     */
    public static String getDriverClass(String dbType) {
        // The switch matches exact lowercase names; any other string, such as "Oracle" or
        // "mariadb", falls to default and yields the MySQL driver. A null dbType throws
        // NullPointerException, as any switch on a null String does.
        String driverClass = null;
        switch (dbType) {
            case "mysql":
                driverClass = "com.mysql.cj.jdbc.Driver";
                break;
            case "oracle":
                driverClass = "oracle.jdbc.OracleDriver";
                break;
            case "sqlserver":
                driverClass = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
                break;
            case "postgresql":
                driverClass = "org.postgresql.Driver";
                break;
            case "dm":
                driverClass = "dm.jdbc.driver.DmDriver";
                break;
            default:
                driverClass = "com.mysql.cj.jdbc.Driver";
                break;
        }
        return driverClass;
    }

    public static void setDialect(ActiveRecordPlugin arp) {
        // The dialect is chosen from MAIN_DB_TYPE, the same value that createDruidPlugin passes
        // on.
        EvdaLioExtendDatabaseConfig.setDialect(arp, EvdaLioConfig.MAIN_DB_TYPE);
    }

    /**
     * 配置Redis 按配置文件中的每个分组创建RedisPlugin
     *
     * @param me
     */
    protected static void configRedis(Plugins me) {
        // The file depends on pdev: redis/redis.setting for dev and redis/redis-pro.setting for
        // pro.
        String settingFileName = "redis/redis.setting";
        if (pdevIsPro()) {
            settingFileName = "redis/redis-pro.setting";
        }
        redisSettings = SettingUtil.get(settingFileName);

        // A missing or empty file stops startup. Otherwise each group in the file is handed to
        // configRedisServer under its group name; for example, groups [main] and [session] give
        // two plugins unless one of them is disabled.
        if (redisSettings == null || redisSettings.isEmpty()) {
            throw new RuntimeException("redis 配置文件 " + settingFileName + "中未找到有效的redis服务端配置");
        }

        redisSettings.getGroups().forEach(group ->
                configRedisServer(me, group, redisSettings.getSetting(group)));
    }

    /**
     * 配置 CAFFEINE
     */
    protected static void configCaffeine(Plugins me) {
        // Only loads and checks the file and keeps it in caffeineSettings; no plugin is added to
        // Plugins here.
        String settingFileName = "caffeine/config.setting";
        if (pdevIsPro()) {
            settingFileName = "caffeine/config-pro.setting";
        }
        caffeineSettings = SettingUtil.get(settingFileName);
        if (caffeineSettings == null || caffeineSettings.isEmpty()) {
            throw new RuntimeException("caffeine 配置文件 " + settingFileName + "中未找到有效的caffeine 缓存配置");
        }
    }

    /**
     * 动态创建 RedisPlugin
     */
    private static void configRedisServer(Plugins me, String cacheName, Setting redisSetting) {
        // A blank group name or an empty group raises an exception, so every group in the file
        // needs at least one key.
        if (StrKit.isBlank(cacheName) || redisSetting == null || redisSetting.isEmpty()) {
            throw new RuntimeException("redis 配置文件 " + redisSetting.getSettingPath() + "中[" + cacheName + "]配置不能为空");
        }
        // enable defaults to false, so a group must set enable=true explicitly to get a plugin.
        boolean enable = redisSetting.getBool("enable", false);
        // A disabled group, or one without enable, is skipped before host is checked, so it may
        // leave host empty.
        if (!enable) {
            return;
        }
        String host = redisSetting.getStr("host");
        if (StrKit.isBlank(host)) {
            throw new RuntimeException("redis 配置文件 " + redisSetting.getSettingPath() + "中[" + cacheName + "]配置[host]不能为空");
        }
        String password = redisSetting.getStr("password");
        // port defaults to 6379 and timeout to 2000 when the group omits them.
        int port = redisSetting.getInt("port", 6379);
        int timeout = redisSetting.getInt("timeout", 2000);
        String clientName = redisSetting.getStr("clientName");
        Integer database = redisSetting.getInt("database");
        RedisPlugin redisPlugin = null;
        // The constructor depends on which optional values are present: database and clientName
        // pass both, and database alone passes only database. Without database, clientName is
        // ignored. Example: database=3 with a blank clientName takes the six-argument form.
        if (database != null && StrKit.notBlank(clientName)) {
            redisPlugin = new RedisPlugin(cacheName, host, port, timeout, password, database, clientName);
        } else if (database != null && StrKit.isBlank(clientName)) {
            redisPlugin = new RedisPlugin(cacheName, host, port, timeout, password, database);
        } else {
            redisPlugin = new RedisPlugin(cacheName, host, port, timeout, password);
        }
        //默认开启Serializer
        if (EvdaLioConfig.EVDALIO_REDIS_SERIALIZER_ENABLE) {
            // Every plugin built while the flag is on gets its own EvdaLioRedisSerializer
            // instance.
            redisPlugin.setSerializer(new EvdaLioRedisSerializer());
        }
        // The lambda reads each pool key from this group, with the defaults shown; for example,
        // minEvictableIdleTimeMillis defaults to 1800000 ms, which is 30 minutes.
        redisPlugin.config((c) -> {
            int maxTotal = redisSetting.getInt("maxTotal", 8);
            c.setMaxTotal(maxTotal);
            int maxIdle = redisSetting.getInt("maxIdle", 8);
            c.setMaxIdle(maxIdle);
            int minIdle = redisSetting.getInt("minIdle", 0);
            c.setMinIdle(minIdle);
            long maxWaitMillis = redisSetting.getLong("maxWaitMillis", -1L);
            // The millisecond settings are wrapped with Duration.ofMillis, so the -1 defaults
            // become a Duration of minus one millisecond.
            c.setMaxWait(Duration.ofMillis(maxWaitMillis));
            boolean blockWhenExhausted = redisSetting.getBool("blockWhenExhausted", true);
            c.setBlockWhenExhausted(blockWhenExhausted);
            boolean testWhileIdle = redisSetting.getBool("testWhileIdle", false);
            c.setTestWhileIdle(testWhileIdle);
            long timeBetweenEvictionRunsMillis = redisSetting.getLong("timeBetweenEvictionRunsMillis", -1L);
            c.setTimeBetweenEvictionRuns(Duration.ofMillis(timeBetweenEvictionRunsMillis));

            long minEvictableIdleTimeMillis = redisSetting.getLong("minEvictableIdleTimeMillis", 1800000L);
            c.setMinEvictableIdleTime(Duration.ofMillis(minEvictableIdleTimeMillis));


        });
        // Only enabled groups with a host reach this line, and each adds exactly one plugin to
        // Plugins.
        me.add(redisPlugin);
    }

    public static EvdaLioProjectSystemLogProcessor getProjectSystemLogProcessor() {
        // Returns null until setProjectSystemLogProcessor has been called; the value is one static
        // instance shared by all callers.
        return evdalioProjectSystemLogProcessor;
    }

    public static void setProjectSystemLogProcessor(EvdaLioProjectSystemLogProcessor processor) {
        // Replaces any processor set before, and passing null clears it.
        evdalioProjectSystemLogProcessor = processor;
    }
}
