/*
 * Starts an embedded Undertow server with this class as the JFinal configuration, and fills in the
 * hooks of EvdaLioProjectConfig. The work done here is route scanning, template engine setup and
 * extra steps in onStart. getExtendOfModules returns EvdaLioConfig's module list, and the
 * remaining hooks are empty or return null. main must load EvdaLioConfig first, because the port
 * is read from its properties before the server is built.
 */
package cn.evdalio.core.base.config;

import cn.evdalio.core.enjoy.directive.FileSizeFormatterDirective;
import cn.evdalio.core.enumutil.EvdaLioEnumBean;
import cn.evdalio.core.handler.base.EvdaLioBaseHandler;
import cn.evdalio.core.kit.EvdaLioSaasTenantAccessibleProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantGetAllProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantIdToNameProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantIdToSnProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantSnToIdProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantSnToNameProcessor;
import cn.evdalio.core.kit.U8DataSourceKit;
import cn.evdalio.core.plugin.EvdaLioActiveRecordPlugin;
import cn.evdalio.core.service.EvdaLioProjectSystemLogProcessor;
import cn.hutool.setting.Setting;

import com.jfinal.config.Constants;
import com.jfinal.config.Handlers;
import com.jfinal.config.Interceptors;
import com.jfinal.config.Plugins;
import com.jfinal.config.Routes;
import com.jfinal.plugin.druid.DruidPlugin;
import com.jfinal.server.undertow.UndertowServer;
import com.jfinal.template.Engine;

import java.util.List;

/**
 * 程序入口：用jfinal-undertow在config.properties的server_port端口启动
 * 页面模板和静态资源在classpath的webapp下
 */
public class EvdaLioAppConfig extends EvdaLioProjectConfig {

    public static void main(String[] args) {
        EvdaLioConfig.loadConfig();
        UndertowServer.create(EvdaLioAppConfig.class)
                .setPort(EvdaLioConfig.prop.getInt("server_port", 8080))
                .setResourcePath("classpath:webapp")
                .setDevMode(false)
                .start();
    }

    @Override
    protected EvdaLioProjectSystemLogProcessor getProjectSystemLogProcessor() {
        // No system log processor is supplied; the SaaS tenant processors further down also return
        // null.
        return null;
    }

    @Override
    protected void configCos() {
    }

    @Override
    public void configConstants(Constants me) {
    }

    @Override
    public void configRoutes(Routes me) {
        // Registers routes for the controllers found by scanning packages under the
        // cn.evdalio.core. prefix.
        me.scan("cn.evdalio.core.");
    }

    @Override
    public void configEngines(Engine me) {
        me.setToClassPathSourceFactory();
        // Templates resolve from the classpath under webapp, the same folder main serves static
        // resources from.
        me.setBaseTemplatePath("webapp");
        me.addDirective("fileSizeFormatter", FileSizeFormatterDirective.class);//文件大小单位转换指令
    }

    @Override
    public void configPlugins(Plugins me) {
    }

    @Override
    public void configInterceptors(Interceptors me) {
    }

    @Override
    public void onStart() {
        // The parent's startup runs first. The data source kit is then initialised, the
        // EvdaLioConfig setup steps follow in this order, and setLoadByServerStart is called last.
        super.onStart();
        U8DataSourceKit.ME.init();
        EvdaLioConfig.configActionReportWriter();
        EvdaLioConfig.configAssetsVersion();
        EvdaLioConfig.configEvdaLioAutoCacheLog();
        EvdaLioConfig.configWechat();
        EvdaLioConfig.setLoadByServerStart();
    }

    @Override
    protected void configProjectSaasSeparateTableModels() {
    }

    @Override
    protected EvdaLioSaasTenantSnToIdProcessor getSaasTenantSnToIdProcessor() {
        return null;
    }

    @Override
    protected EvdaLioSaasTenantSnToNameProcessor getSaasTenantSnToNameProcessor() {
        return null;
    }

    @Override
    protected EvdaLioSaasTenantIdToNameProcessor getSaasTenantIdToNameProcessor() {
        return null;
    }

    @Override
    protected EvdaLioSaasTenantIdToSnProcessor getSaasTenantIdToSnProcessor() {
        return null;
    }

    @Override
    protected EvdaLioSaasTenantAccessibleProcessor getSaasTenantAccessibleProcessor() {
        return null;
    }

    @Override
    protected EvdaLioSaasTenantGetAllProcessor getSaasTenantAllDatasProcessor() {
        return null;
    }

    @Override
    protected String getExtendOfModuleEnumClassSimpleName() {
        // No enum class simple name is given for extend-of modules.
        return null;
    }

    @Override
    protected List<EvdaLioEnumBean> getExtendOfModules() {
        // Returns EvdaLioConfig's shared list object itself, so changes made to that list are seen
        // by callers here too.
        return EvdaLioConfig.EXTEND_OF_MODULES;
    }

    @Override
    protected void configSaas(Handlers me, EvdaLioBaseHandler baseHandler) {
    }

    @Override
    protected void configSentinel() {
    }

    @Override
    protected void configHandlers(Handlers me, EvdaLioBaseHandler baseHandler) {
    }

    @Override
    protected void configWebsocketHandler(Handlers me) {
    }

    @Override
    protected void configDruidMonitor(Handlers me) {
    }

    @Override
    protected void configMainDbPlugins(DruidPlugin dbPlugin, EvdaLioActiveRecordPlugin arp, Engine sqlEngine) {
    }

    @Override
    protected void configExtendDbPlugins(DruidPlugin dbPlugin, EvdaLioActiveRecordPlugin arp, Engine sqlTpl, String configName, Setting setting) {
    }
}
