/*
 * Abstract JFinal configuration base that sets up the framework constants, template engine, cache
 * and database plugins, transactions and the handler chain from the values EvdaLioConfig loads.
 * JFinal calls the config methods in a fixed order: constants, routes, engine, plugins,
 * interceptors, handlers, and then onStart. Each fixed step sets shared defaults and then calls an
 * abstract hook that the project subclass implements. Static EvdaLioConfig fields and the
 * singletons EvdaLioModelConfig.me and EvdaLioSaasTenantKit.me hold the shared state.
 * configConstant has to run first because it loads the configuration that later steps read.
 */
package cn.evdalio.core.base.config;

import cn.hutool.setting.Setting;
import cn.evdalio.core.Interceptor.reqlimit.redis.EvdaLioRedisRateLimitUtil;
import cn.evdalio.core.actionreport.EvdaLioActionReportLogWriter;
import cn.evdalio.core.base.EvdaLioActionMapping;
import cn.evdalio.core.base.EvdaLioGlobalConfigKey;
import cn.evdalio.core.base.EvdaLioRequestType;
import cn.evdalio.core.cache.EvdaLioDictionaryCache;
import cn.evdalio.core.cache.EvdaLioGlobalConfigCache;
import cn.evdalio.core.cache.EvdaLioPermissionCache;
import cn.evdalio.core.cache.EvdaLioRoleCache;
import cn.evdalio.core.cache.EvdaLioTopnavCache;
import cn.evdalio.core.cache.EvdaLioUserCache;
import cn.evdalio.core.cache.EvdaLioUserConfigCache;
import cn.evdalio.core.cache.caffeine.CaffeineCache;
import cn.evdalio.core.cache.redis.RedisCache;
import cn.evdalio.core.captcha.EvdaLioCaptchaCache;
import cn.evdalio.core.common.enums.EvdaLioUserOnlineState;
import cn.evdalio.core.converter.EvdaLioTimestampConverter;
import cn.evdalio.core.db.datasource.EvdaLioDataSourceUtil;
import cn.evdalio.core.db.sql.SqlUtil;
import cn.evdalio.core.db.util.EvdaLioTxKit;
import cn.evdalio.core.enjoy.directive.ActionDirective;
import cn.evdalio.core.enjoy.directive.AjaxPortalDirective;
import cn.evdalio.core.enjoy.directive.BooleanToStrDirective;
import cn.evdalio.core.enjoy.directive.DateTimeDirective;
import cn.evdalio.core.enjoy.directive.EnableDirective;
import cn.evdalio.core.enjoy.directive.GlobalConfigDirective;
import cn.evdalio.core.enjoy.directive.EvdaLioAdminLogoDirective;
import cn.evdalio.core.enjoy.directive.JsonDirective;
import cn.evdalio.core.enjoy.directive.LikeValueDirective;
import cn.evdalio.core.enjoy.directive.PermissionDirective;
import cn.evdalio.core.enjoy.directive.PrettyTimeDirective;
import cn.evdalio.core.enjoy.directive.RealImageDirective;
import cn.evdalio.core.enjoy.directive.RealUrlDirective;
import cn.evdalio.core.enjoy.directive.RoleDirective;
import cn.evdalio.core.enjoy.directive.RoleSnDirective;
import cn.evdalio.core.enjoy.directive.RowNumberDirective;
import cn.evdalio.core.enjoy.directive.SexDirective;
import cn.evdalio.core.enjoy.directive.SqlValueDirective;
import cn.evdalio.core.enjoy.directive.YearDirective;
import cn.evdalio.core.enumutil.EvdaLioEnum;
import cn.evdalio.core.enumutil.EvdaLioEnumBean;
import cn.evdalio.core.handler.base.EvdaLioBaseHandler;
import cn.evdalio.core.handler.base.EvdaLioSaasTenantSnDefaultParser;
import cn.evdalio.core.handler.base.EvdaLioSaasTenantSnDomainParser;
import cn.evdalio.core.handler.base.EvdaLioSaasTenantSnHeaderParser;
import cn.evdalio.core.json.EvdaLioFastJson;
import cn.evdalio.core.json.EvdaLioFastJsonFactory;
import cn.evdalio.core.kit.EvdaLioSaasTenantAccessibleProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantGetAllProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantIdToNameProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantIdToSnProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantKit;
import cn.evdalio.core.kit.EvdaLioSaasTenantSnToIdProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantSnToNameProcessor;
import cn.evdalio.core.model.Dept;
import cn.evdalio.core.model.GlobalConfig;
import cn.evdalio.core.model.GlobalConfigType;
import cn.evdalio.core.model.LoginLog;
import cn.evdalio.core.model.OnlineUser;
import cn.evdalio.core.model.Permission;
import cn.evdalio.core.model.Post;
import cn.evdalio.core.model.RemoteLoginLog;
import cn.evdalio.core.model.Role;
import cn.evdalio.core.model.RolePermission;
import cn.evdalio.core.model.SystemLog;
import cn.evdalio.core.model.Topnav;
import cn.evdalio.core.model.TopnavMenu;
import cn.evdalio.core.model.User;
import cn.evdalio.core.model.UserConfig;
import cn.evdalio.core.model.base.EvdaLioModelConfig;
import cn.evdalio.core.para.EvdaLioPara;
import cn.evdalio.core.para.EvdaLioParaGetter;
import cn.evdalio.core.para.jbolttablemenufilter.EvdaLioTableMenuFilter;
import cn.evdalio.core.para.jbolttablemenufilter.EvdaLioTableMenuFilterGetter;
import cn.evdalio.core.permission.EvdaLioUserAuthKit;
import cn.evdalio.core.plugin.EvdaLioActiveRecordPlugin;
import cn.evdalio.core.render.EvdaLioRenderFactory;
import cn.evdalio.core.safe.XssHandler;
import cn.evdalio.core.sensitiveword.EvdaLioSensitiveWordUtil;
import cn.evdalio.core.service.EvdaLioProjectSystemLogProcessor;
import cn.evdalio.core.util.EvdaLioColorUtil;
import cn.evdalio.core.util.EvdaLioDateUtil;
import cn.evdalio.core.util.EvdaLioDesUtil;
import cn.evdalio.core.util.EvdaLioRandomUtil;

import com.jfinal.config.Constants;
import com.jfinal.config.Handlers;
import com.jfinal.config.Interceptors;
import com.jfinal.config.JFinalConfig;
import com.jfinal.config.Plugins;
import com.jfinal.config.Routes;
import com.jfinal.core.ActionReporter;
import com.jfinal.core.converter.TypeConverter;
import com.jfinal.core.paragetter.ParaProcessorBuilder;
import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.CaseInsensitiveContainerFactory;
import com.jfinal.plugin.activerecord.tx.Tx;
import com.jfinal.plugin.druid.DruidPlugin;
import com.jfinal.plugin.ehcache.EhCachePlugin;
import com.jfinal.proxy.ProxyManager;
import com.jfinal.render.ViewType;
import com.jfinal.template.Engine;
import com.jfinal.template.source.ClassPathSourceFactory;

import java.sql.Timestamp;
import java.util.List;

/**
 * Subclasses supply the routes, interceptors, SaaS tenant processors, extra plugins and handlers
 * through the abstract hooks. The final JFinal config methods here control the order in which
 * those hooks run relative to the built-in setup.
 */
public abstract class EvdaLioProjectConfig extends JFinalConfig {
    /**
     * Loads the configuration before anything else, because every later line and every later
     * lifecycle step reads EvdaLioConfig.prop or static flags that loadConfig fills.
     */
    @Override
    public void configConstant(Constants me) {
        /*************************************加载配置文件信息*********************************************************************/
        EvdaLioConfig.loadConfig();
        // Framework dev mode comes from the loaded static flag, not from a property read here, so
        // loadConfig must already have run.
        me.setDevMode(EvdaLioConfig.DEV_MODE);
        me.setBaseUploadPath(EvdaLioConfig.prop.get("base_upload_path"));//上传文件保存位置
        // max_post_size is read in kilobytes and multiplied by 1024 to get bytes. For example, the
        // default 20480 gives 1024 * 20480 = 20971520 bytes, which is 20 MB.
        me.setMaxPostSize(1024 * EvdaLioConfig.prop.getInt("max_post_size", 20480));//默认为20M
        me.setInjectDependency(true);//设置控制器支持依赖注入
        me.setInjectSuperClass(true);//设置超类支持注入
        me.setBaseDownloadPath(EvdaLioConfig.prop.get("base_download_path", "download"));//设置文件下载存放路径
        me.setViewType(ViewType.JFINAL_TEMPLATE);
        /******************************************初始化FastJson**********************************************************************/
        EvdaLioFastJson.init();//初始化FastJson转换器
        // The JSON factory is installed only after EvdaLioFastJson.init, so the factory works with
        // converters that are already configured.
        me.setJsonFactory(EvdaLioFastJsonFactory.me());
        // Replaces JFinal's default action mapping with EvdaLioActionMapping, built lazily from
        // the routes that JFinal passes in when it builds the mapping.
        me.setActionMapping(routes -> new EvdaLioActionMapping(routes));
        me.setRenderFactory(new EvdaLioRenderFactory());//初始化渲染层
        // A custom captcha cache is set only when the flag is on. When it is off, JFinal keeps its
        // own default captcha cache.
        if (EvdaLioConfig.CAPTCHA_CACHE_ENABLE) {
            me.setCaptchaCache(new EvdaLioCaptchaCache());
        }

        //AOP不打印生成的代理类
        ProxyManager.me().setPrintGeneratedClassToLog(false);
        // Both switches are turned off so the source of generated AOP proxy classes is not written
        // to the log or to the console.
        ProxyManager.me().setPrintGeneratedClassToConsole(false);
        // cglib is checked first, so if both proxy options are set, cglib wins. If neither is set,
        // JFinal's default proxy factory stays in place.
        if (EvdaLioConfig.isProxyByCglib()) {
            me.setToCglibProxyFactory();
        } else if (EvdaLioConfig.isProxyByJavassist()) {
            me.setToJavassistProxyFactory();
        }

        //启用Headless模式
        if (EvdaLioConfig.JAVA_AWT_HEADLESS_ENABLE) {
            // Headless AWT lets image code, such as captcha drawing, run on servers without a
            // display.
            me.setToJavaAwtHeadless();
        }
        //向TypeConverter 注册 Timestamp 转换器
        TypeConverter.me().regist(Timestamp.class, new EvdaLioTimestampConverter());
        // Registers the Timestamp converter first, so action parameters of type java.sql.Timestamp
        // are converted by EvdaLioTimestampConverter. Then JFinal logging is routed through SLF4J.
        me.setToSlf4jLogFactory();

        // Only the exact value "jboltlog" swaps in the log-based action report writer. Any other
        // value leaves JFinal's default reporter output.
        if (EvdaLioConfig.ACTION_REPORT_WRITER.equals("jboltlog")) {
            ActionReporter.setWriter(new EvdaLioActionReportLogWriter());
        }

        // With this registration, action method parameters declared as EvdaLioPara are filled by
        // EvdaLioParaGetter instead of the default parameter binding.
        ParaProcessorBuilder.me.regist(EvdaLioPara.class, EvdaLioParaGetter.class, null);//向 ParaProcessorBuilder 注册 ParaGetter
        ParaProcessorBuilder.me.regist(EvdaLioTableMenuFilter.class, EvdaLioTableMenuFilterGetter.class, null);
        // The subclass's system log processor is stored in static config, so code outside this
        // class can reach it.
        EvdaLioConfig.setProjectSystemLogProcessor(getProjectSystemLogProcessor());

        // When enabled, JFinal parses JSON request bodies so that action parameters can be read
        // from them.
        me.setResolveJsonRequest(EvdaLioConfig.RESOLVE_JSON_REQUEST_ENABLE);

        // Runs the subclass hooks in this order: COS setup, then extra constants, then extension
        // modules. configConstants runs after every default above, so a subclass can override any
        // of those settings.
        configCos();
        configConstants(me);
        configExtendOfModules();
    }

    /**
     * 获取系统日志Processor
     *
     * @return
     */
    protected abstract EvdaLioProjectSystemLogProcessor getProjectSystemLogProcessor();

    /**
     * 配置COS
     */
    protected abstract void configCos();

    /**
     * 配置常量参数
     *
     * @param me
     */
    public abstract void configConstants(Constants me);

    /**
     * 配置路由
     *
     * @param me
     */
    public abstract void configRoutes(Routes me);

    /**
     * 配置引擎
     *
     * @param me
     */
    public abstract void configEngines(Engine me);

    /**
     * 配置插件
     *
     * @param me
     */
    public abstract void configPlugins(Plugins me);

    /**
     * 配置全局拦截器
     *
     * @param me
     */
    public abstract void configInterceptors(Interceptors me);


    /**
     * Route configuration is left entirely to the subclass.
     */
    @Override
    public void configRoute(Routes me) {
        configRoutes(me);
    }

    @Override
    public void configEngine(Engine me) {
        // Template dev mode is a separate property, engine_dev_mode, that defaults to false. It
        // does not depend on the framework DEV_MODE.
        me.setDevMode(EvdaLioConfig.prop.getBoolean("engine_dev_mode", false));
        // Compression removes blank lines from rendered template output.
        me.setCompressorOn();//模板去空行
        me.addDirective("ajaxPortal", AjaxPortalDirective.class);//前端ajax异步认证
        me.addDirective("realImage", RealImageDirective.class);//用于专门处理前端图片链接加载
        me.addDirective("realUrl", RealUrlDirective.class);//用于处理前端链接
        me.addDirective("datetime", DateTimeDirective.class);//日期时间处理指令
        me.addDirective("prettytime", PrettyTimeDirective.class);//美化日期时间处理指令
        me.addDirective("permission", PermissionDirective.class);//权限判断指令
        me.addDirective("role", RoleDirective.class);//角色名称判断指令
        me.addDirective("rolesn", RoleSnDirective.class);//角色编码判断指令
        me.addDirective("globalConfig", GlobalConfigDirective.class);//全局配置指令
        me.addDirective("sex", SexDirective.class);//性别指令
        me.addDirective("year", YearDirective.class);//年份指令
        me.addDirective("rownum", RowNumberDirective.class);//流水号指令
        me.addDirective("evdalioAdminLogo", EvdaLioAdminLogoDirective.class);//后台名称指令
        me.addDirective("action", ActionDirective.class);//执行Action指令
        me.addDirective("json", JsonDirective.class);//输出json字符串指令
        me.addDirective("boolToStr", BooleanToStrDirective.class);//boolean 值转指定字符串
        me.addDirective("enable", EnableDirective.class);//状态转文字
        // Shared objects become global template variables under the given names. Each name must
        // stay unique, because adding the same name again conflicts with the existing entry.
        me.addSharedObject("EvdaLioRequestType", new EvdaLioRequestType());//JBolt请求类型
        me.addEnum(EvdaLioUserOnlineState.class);//用户在线离线状态
        me.addSharedObject("DateUtil", new EvdaLioDateUtil());//时间工具类
        me.addSharedObject("EvdaLioUserCache", EvdaLioUserCache.me);//用户缓存工具类
        me.addSharedObject("EvdaLioUserConfigCache", EvdaLioUserConfigCache.me);//用户配置工具类
        me.addSharedObject("EvdaLioGlobalConfigCache", EvdaLioGlobalConfigCache.me);//全局配置工具类
        me.addSharedObject("EvdaLioDictionaryCache", EvdaLioDictionaryCache.me);//字典项工具类
        me.addSharedObject("EvdaLioPermissionCache", EvdaLioPermissionCache.me);//权限缓存实例
        me.addSharedObject("EvdaLioTopnavCache", EvdaLioTopnavCache.me);//前台权限导航缓存实例
        me.addSharedObject("EvdaLioRoleCache", EvdaLioRoleCache.me);//角色缓存实例
        me.addSharedStaticMethod(EvdaLioUserAuthKit.class);//EvdaLioUserAuthKit操作工具类
        me.addSharedObject("GlobalConfigKey", new EvdaLioGlobalConfigKey());//全局配置KEY
        me.addSharedObject("RandomUtil", new EvdaLioRandomUtil());//随机工具类 用于生成随机效果
        me.addSharedObject("ColorUtil", new EvdaLioColorUtil());
        me.addSharedObject("EvdaLioEnum", new EvdaLioEnum());
        // Shared methods let templates call StrKit's public methods directly, without a prefix.
        // configEngines runs right after this, so subclasses can add directives and shared objects
        // that rely on these built-ins.
        me.addSharedMethod(new StrKit());
        /******************************************更多EnjoyEngine配置**********************************************************************/
        configEngines(me);
    }

    /**
     * Builds the plugin list in a fixed order: cache, SaaS separate-table models, main database,
     * extra databases, the global Tx function, and finally the subclass plugins.
     */
    @Override
    public void configPlugin(Plugins me) {
        /**************************************初始JBolt缓存实现方式 ehcache/caffeine/redis*********************************************************************/
        EvdaLioConfig.plugins = me;
        // The Plugins object is kept in EvdaLioConfig.plugins. The cache type then selects the
        // cache plugin. Any value other than ehcache, caffeine or redis adds no cache plugin.
        switch (EvdaLioConfig.EVDALIO_CACHE_TYPE) {
            case "ehcache"://Ehcache 初始化配置
                me.add(new EhCachePlugin());
                break;
            case "caffeine"://Caffeine 初始化配置
                EvdaLioConfig.configCaffeine(me);
                break;
            case "redis"://Redis 初始化配置
                EvdaLioConfig.configRedis(me);
                break;
            default:
                break;
        }
        /**************************************SaaS 模式数据表隔离机制*********************************************************************/
        configSaasSeparateTableModels();
        /**************************************EvdaLioActiveRecordPlugin加载主要数据库*********************************************************************/
        configEvdaLioMainDbPlugin(me);
        /**************************************扩展数据库配置支持*********************************************************************/
        EvdaLioExtendDatabaseConfig.me().config(me, this);
        // Tx.setTxFun is global, so it is installed once after all database plugins are
        // registered. It then applies to every transaction on every data source.
        configTx();//配置Tx事务
        /**************************************子项目扩展配置更多插件*********************************************************************/
        configPlugins(me);
    }

    /**
     * 配置Tx
     */
    private void configTx() {
        // Every JFinal Tx-wrapped call goes through this function. A rollback flagged in
        // EvdaLioTxKit is turned into a RuntimeException so that the surrounding transaction rolls
        // back, even though the invoked method returned normally.
        Tx.setTxFun((inv, conn) -> {
            // The wrapped action or service method runs first. The rollback flag is checked only
            // after it returns without throwing.
            inv.invoke();// 事务执行
            // A method can mark a rollback through EvdaLioTxKit without throwing. Throwing here
            // turns that mark into a real rollback of the surrounding transaction.
            if (EvdaLioTxKit.isNeedRollback()) {
                String errorMsg = EvdaLioTxKit.getErrorMsg();
                // The flag and the message are cleared before throwing, so this stale state is not
                // seen by a later transaction check.
                EvdaLioTxKit.clear();
                // A blank or missing message falls back to a generic error text, so the exception
                // always carries a message.
                if (StrKit.notBlank(errorMsg)) {
                    throw new RuntimeException(errorMsg);
                } else {
                    throw new RuntimeException("服务发生异常");
                }
            }
        });
    }


    /**
     * 配置SaaS模式下的表名 数据表按照不同租户隔离
     */
    private void configSaasSeparateTableModels() {
        // Without SaaS mode, no model is registered for per-tenant table separation, and the
        // project hook below is skipped as well.
        if (!EvdaLioConfig.SAAS_ENABLE) {
            return;
        }
        //把系统内置需要按租户隔离的表添加进去
        EvdaLioModelConfig.me.addInnerSeparateModels(
                User.class,
                Role.class,
                Permission.class,
                RolePermission.class,
                Dept.class,
                Post.class,
                GlobalConfig.class,
                GlobalConfigType.class,
                UserConfig.class,
                OnlineUser.class,
                LoginLog.class,
                RemoteLoginLog.class,
                SystemLog.class,
                Topnav.class,
                TopnavMenu.class
        );

        //从配置的包中添加项目需要隔离的Model
        EvdaLioModelConfig.me.addProjectSeparateModelFromSaasConfigPackages(
                EvdaLioConfig.prop.get("separate_model_package")
        );

        // The project's own separated models are added last, after the built-in list and the
        // models found in the configured package.
        configProjectSaasSeparateTableModels();
    }

    /**
     * 配置Saas模式下，项目需要隔离的表
     */
    protected abstract void configProjectSaasSeparateTableModels();

    /**
     * Global interceptor configuration is left entirely to the subclass.
     */
    @Override
    public void configInterceptor(Interceptors me) {
        configInterceptors(me);
    }

    /**
     * 配置全局Handler
     *
     * @param me
     */
    @Override
    public void configHandler(Handlers me) {
        // JFinal runs handlers in the order they are added: base handler, Druid monitor,
        // XssHandler, optional WebSocket, subclass handlers, then Sentinel setup.
        EvdaLioBaseHandler baseHandler = new EvdaLioBaseHandler();
        /**************************************处理JBolt相关资源内置的ignore url*************************************************************************/
        baseHandler.unlimited("/assets/plugins/", "/admin/druid/monitor/", "/neditor/");
        /**************************************处理SaaS模式下的租户解析*************************************************************************/
        configSaasHandler(me, baseHandler);
        // The base handler is added only after configSaasHandler has set its tenant parser. The
        // same instance is also passed to configHandlers for further changes.
        me.add(baseHandler);
        /**************************************Druid数据库监控*********************************************************************/
        configDruidMonitor(me);
        /**************************************处理XssHandler*********************************************************************/
        me.add(new XssHandler());
        /**************************************处理 WebSocket*********************************************************************/
        if (EvdaLioConfig.EVDALIO_WEBSOCKET_ENABLE) {
            // The WebSocket handler is added after XssHandler and before the subclass handlers, so
            // it takes that position in the chain.
            configWebsocketHandler(me);
        }
        /**************************************子项目扩展全局Handler*********************************************************************/
        configHandlers(me, baseHandler);
        /**************************************初始化子项目Sentinel*********************************************************************/
        if (EvdaLioConfig.EVDALIO_SENTINEL_ENABLE) {
            // Sentinel is set up last, only when enabled, after all handlers are registered.
            configSentinel();
        }

    }

    /**
     * 配置SaaS的相关Handler
     *
     * @param me
     * @param baseHandler
     */
    private void configSaasHandler(Handlers me, EvdaLioBaseHandler baseHandler) {
        if (EvdaLioConfig.SAAS_ENABLE) {
            // The parser choice comes from config. "default" and "header" both read the tenant sn
            // under SAAS_TENANT_SN_KEY. "domain" and any unrecognized value both use the domain
            // parser.
            switch (EvdaLioConfig.SAAS_TENANT_SN_PARSER) {
                case "default"://default 方式
                    baseHandler.setTenantSnParser(new EvdaLioSaasTenantSnDefaultParser(EvdaLioConfig.SAAS_TENANT_SN_KEY));
                    break;
                case "domain"://域名方式
                    baseHandler.setTenantSnParser(new EvdaLioSaasTenantSnDomainParser());
                    break;
                case "header":
                    baseHandler.setTenantSnParser(new EvdaLioSaasTenantSnHeaderParser(EvdaLioConfig.SAAS_TENANT_SN_KEY));
                    break;
                default:
                    baseHandler.setTenantSnParser(new EvdaLioSaasTenantSnDomainParser());
            }

            // All six tenant lookup processors come from subclass hooks and are stored on the
            // shared EvdaLioSaasTenantKit singleton, which does the sn/id/name conversions.
            EvdaLioSaasTenantKit.me.setSnToIdProcessor(getSaasTenantSnToIdProcessor());
            EvdaLioSaasTenantKit.me.setSnToNameProcessor(getSaasTenantSnToNameProcessor());
            EvdaLioSaasTenantKit.me.setIdToNameProcessor(getSaasTenantIdToNameProcessor());
            EvdaLioSaasTenantKit.me.setIdToSnProcessor(getSaasTenantIdToSnProcessor());
            EvdaLioSaasTenantKit.me.setAccessibleProcessor(getSaasTenantAccessibleProcessor());
            EvdaLioSaasTenantKit.me.setGetAllTenantsProcessor(getSaasTenantAllDatasProcessor());

            // The subclass SaaS hook runs after the parser and processors are installed, so it can
            // rely on them.
            configSaas(me, baseHandler);
        }
    }

    /**
     * 从租户sn获取租户ID的Processor
     *
     * @return
     */
    protected abstract EvdaLioSaasTenantSnToIdProcessor getSaasTenantSnToIdProcessor();

    /**
     * 从租户sn获取租户Name的Processor
     *
     * @return
     */
    protected abstract EvdaLioSaasTenantSnToNameProcessor getSaasTenantSnToNameProcessor();

    /**
     * 从租户ID获取租户名称的Processor
     *
     * @return
     */
    protected abstract EvdaLioSaasTenantIdToNameProcessor getSaasTenantIdToNameProcessor();

    /**
     * 从租户Id获取租户sn的Processor
     *
     * @return
     */
    protected abstract EvdaLioSaasTenantIdToSnProcessor getSaasTenantIdToSnProcessor();


    /**
     * 租户自定义访问可能性校验
     *
     * @return
     */
    protected abstract EvdaLioSaasTenantAccessibleProcessor getSaasTenantAccessibleProcessor();


    /**
     * 获取租户所有数据的Processor
     *
     * @return
     */
    protected abstract EvdaLioSaasTenantGetAllProcessor getSaasTenantAllDatasProcessor();

    /**
     * 获取项目扩展的模块枚举类名
     *
     * @return
     */
    protected abstract String getExtendOfModuleEnumClassSimpleName();


    /**
     * Called at the end of configConstant. It stores the subclass's extension modules and their
     * enum class name in static config. It is protected and not final, so a subclass may override
     * it.
     */
    protected void configExtendOfModules() {
        EvdaLioConfig.EXTEND_OF_MODULES = getExtendOfModules();
        EvdaLioConfig.EXTEND_OF_MODULE_ENUM_CLASS_SIMPLE_NAME = getExtendOfModuleEnumClassSimpleName();
    }

    /**
     * 获取项目扩展模块
     *
     * @return
     */
    protected abstract List<EvdaLioEnumBean> getExtendOfModules();

    /**
     * 配置SaaS Handler
     *
     * @param me
     * @param baseHandler
     */
    protected abstract void configSaas(Handlers me, EvdaLioBaseHandler baseHandler);

    /**
     * 配置Sentinel
     */
    protected abstract void configSentinel();

    /**
     * 子类配置更多全局Handler
     *
     * @param me
     * @param baseHandler
     */
    protected abstract void configHandlers(Handlers me, EvdaLioBaseHandler baseHandler);

    /**
     * 配置Websocket
     *
     * @param me
     */
    protected abstract void configWebsocketHandler(Handlers me);

    /**
     * 配置DruidMonitor
     *
     * @param me
     */
    protected abstract void configDruidMonitor(Handlers me);

    /*************************************************************单独配置Druid对象*****************************************************************************/
    public static DruidPlugin createDruidPlugin() {
        // This static method loads the config itself, so it can build a Druid plugin outside the
        // JFinal lifecycle, for example before configConstant has run.
        EvdaLioConfig.loadConfig();
        String user = EvdaLioConfig.prop.get("user");
        String password = EvdaLioConfig.prop.get("password");
        // When is_encrypted is true, both the user and the password are stored DES-encrypted and
        // are decrypted before use. When it is false or missing, they are used as written.
        boolean is_encrypted = EvdaLioConfig.prop.getBoolean("is_encrypted", false);
        // 是否加密
        if (is_encrypted) {
            // 解密
            user = EvdaLioDesUtil.getDecryptData(user);
            password = EvdaLioDesUtil.getDecryptData(password);
        }
        // The actual pool creation is delegated with the main database type, so the same creator
        // serves both the main database and the extension databases.
        return EvdaLioExtendDatabaseConfig.createDruidPlugin(EvdaLioConfig.MAIN_DB_TYPE, EvdaLioConfig.prop.get("jdbc_url"), user, password);
    }

    /**
     * Registers the Druid data source and the ActiveRecord plugin for the main database, and
     * configures its SQL template engine.
     */
    private void configEvdaLioMainDbPlugin(Plugins me) {
        DruidPlugin dbPlugin = createDruidPlugin();
        //数据源插件
        me.add(dbPlugin);
        //orm插件
        EvdaLioActiveRecordPlugin arp = new EvdaLioActiveRecordPlugin(dbPlugin);
        //根据缓存类型设置arp缓存
        switch (EvdaLioConfig.EVDALIO_CACHE_TYPE) {
            // Only caffeine and redis give the ActiveRecord plugin a cache. ehcache and any other
            // type leave the plugin's cache setting untouched.
            case "caffeine"://Caffeine支持
                arp.setCache(new CaffeineCache());
                break;
            case "redis"://Redis支持
                arp.setCache(new RedisCache());
                break;
            default:
                break;
        }
        //根据项目配置的model包加载model映射
        arp.addAutoBindPackage(EvdaLioConfig.prop.get("model_package"));
        // Models found in the model_package property are bound automatically before the plugin is
        // registered and the dialect is set.
        me.add(arp);

        //设置数据库方言
        EvdaLioConfig.setDialect(arp);

        // The SQL template engine belongs to the ActiveRecord plugin. Templates load from the
        // class path and jars, and the main DB type picks the built-in file. For example, type
        // mysql loads /sql/mysql/all_sqls.sql.
        Engine sqlEngine = arp.getEngine();
        sqlEngine.setDevMode(EvdaLioConfig.prop.getBoolean("dbsql_engine_dev_mode", false));// 数据库Sql模板 是否开发模式
        // 使用 ClassPathSourceFactory 从 class path 与 jar 包中加载 SQL 模板
        sqlEngine.setSourceFactory(new ClassPathSourceFactory());
        // Compression joins template lines with a space, so separate SQL lines do not run together
        // into one token.
        sqlEngine.setCompressorOn(' ');
        sqlEngine.addDirective("sqlValue", SqlValueDirective.class);
        sqlEngine.addDirective("likeValue", LikeValueDirective.class);
        // SqlUtil, sqlValue and likeValue are available in every SQL template. Field names in
        // returned records are lower-cased and matched without regard to case.
        sqlEngine.addSharedObject("SqlUtil", new SqlUtil());
        // ActiveRecord返回的容器不区分大小写 字段名转为小写
        arp.setContainerFactory(new CaseInsensitiveContainerFactory(true));
        //通用内置默认的All Sqls
        arp.addSqlTemplate("/sql/" + EvdaLioConfig.MAIN_DB_TYPE + "/all_sqls.sql");

        // 子项目一些数据库相关配置
        configMainDbPlugins(dbPlugin, arp, sqlEngine);
    }

    /**
     * Runs after all plugins have started, so the data source utility, the sensitive word list and
     * the cached global config can use the database.
     */
    @Override
    public void onStart() {
        //初始化数据源工具
        EvdaLioDataSourceUtil.me.init();
        if (EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE) {
            EvdaLioSensitiveWordUtil.me.init();
        }
        initJwtCheckToken();

        // The Redis rate-limit Lua script is prepared only when Redis is the cache type. The
        // string constant is compared first, so a null cache type does not throw.
        if ("redis".equals(EvdaLioConfig.EVDALIO_CACHE_TYPE)) {
            EvdaLioRedisRateLimitUtil.initRedisLuaScriptSha();
        }
    }

    /**
     * 初始化 是否要检测 Jwt API 用户是否在系统存在
     */
    public static void initJwtCheckToken() {
        // The two values are copied into static EvdaLioConfig fields. They only change when this
        // method runs again.
        EvdaLioConfig.IS_NEED_CHECK_JWT_API_USER_EFFECTIVE = EvdaLioGlobalConfigCache.me.getCheckJwtApiUserEffectiveEnable();
        // The enable flag and the token are copied from the global config cache into static
        // fields. Later changes in the cache have no effect until this method is called again.
        EvdaLioConfig.CHECK_JWT_API_USER_EFFECTIVE_TOKEN = EvdaLioGlobalConfigCache.me.getCheckJwtApiUserEffectiveToken();
    }

    /**
     * No shutdown work is done here; JFinal stops the registered plugins itself.
     */
    @Override
    public void onStop() {
    }

    /**
     * 子类配置更多的主要数据库插件
     */
    protected abstract void configMainDbPlugins(DruidPlugin dbPlugin, EvdaLioActiveRecordPlugin arp, Engine sqlEngine);

    /**
     * 子类配置更多扩展数据库支持
     *
     * @param dbPlugin
     * @param arp
     * @param sqlTpl
     * @param configName
     * @param setting
     */
    protected abstract void configExtendDbPlugins(DruidPlugin dbPlugin, EvdaLioActiveRecordPlugin arp, Engine sqlTpl, String configName, Setting setting);

}
