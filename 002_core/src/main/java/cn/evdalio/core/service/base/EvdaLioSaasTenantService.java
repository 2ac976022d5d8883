/*
 * Creates per-tenant copies of the core tables, then seeds them with the tenant's first data. The
 * public entry point builds the split tables first. It copies the structure of each core model's
 * table from a source datasource into the datasource named by
 * EvdaLioConfig.SAAS_TENANT_DATASOURCE_CONFIG_NAME. Only when that step returns true does it call
 * the injected user, global-config and permission services. Input and datasource checks all run
 * before any table is created.
 */
package cn.evdalio.core.service.base;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.db.datasource.EvdaLioDataSourceUtil;
import cn.evdalio.core.db.datasource.EvdaLioDatasource;
import cn.evdalio.core.db.util.EvdaLioDbKit;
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
import cn.evdalio.core.service.EvdaLioGlobalConfigService;
import cn.evdalio.core.service.EvdaLioPermissionService;
import cn.evdalio.core.service.EvdaLioUserService;

import com.jfinal.aop.Inject;
import com.jfinal.kit.StrKit;
import com.jfinal.log.Log;

/**
 * Saas SystemService
 * 处理一些跟Saas有关的业务
 *
 */
public class EvdaLioSaasTenantService {
    /**
     * Shared logger, used here to mark the start and end of table creation for a tenant.
     */
    protected static final Log LOG = Log.getLog(EvdaLioSaasTenantService.class);
    @Inject
    private EvdaLioUserService evdaLioUserService;
    @Inject
    private EvdaLioGlobalConfigService evdaLioGlobalConfigService;
    @Inject
    private EvdaLioPermissionService evdaLioPermissionService;

    /**
     * Entry point: builds the tenant tables through the overloads below, then seeds the tenant's
     * admin user, global configs and permissions. A blank id, name or sn, or a datasource that
     * cannot be loaded, throws a RuntimeException before any table is made.
     */
    public boolean creatTenantSeparateCoreTableAndInitDatas(String fromDatasourceConfigName, String tenantId, String tenantName, String tenantSn) {
        // 创建分表 成功后初始化租户数据
        boolean success = createTenantSeparateTableByEvdaLioCoreTable(fromDatasourceConfigName, tenantId, tenantName, tenantSn);
        if (success) {
            // Seeding runs in this order: admin user, then global configs, then permissions, and
            // only after table creation has reported true.
            evdaLioUserService.initTenantSystemAdminUser(tenantId, tenantName, tenantSn);
            evdaLioGlobalConfigService.initTenantGlobalConfigs(tenantId, tenantName, tenantSn);
            evdaLioPermissionService.initTenantPermissions(tenantId, tenantName, tenantSn);
        }
        return true;
    }


    /**
     * 根据JBolt核心数据表 生成分表信息
     * @param fromDatasourceConfigName
     * @param tenantId
     * @param tenantName
     * @param tenantSn
     * @return
     */
    protected boolean createTenantSeparateTableByEvdaLioCoreTable(String fromDatasourceConfigName, String tenantId, String tenantName, String tenantSn) {
        // Fixes the target to the configured SaaS tenant datasource, so callers only choose where
        // the core tables are read from.
        return createTenantSeparateTableByEvdaLioCoreTable(fromDatasourceConfigName, EvdaLioConfig.SAAS_TENANT_DATASOURCE_CONFIG_NAME, tenantId, tenantName, tenantSn);
    }

    /**
     * 根据核心数据表信息创建分表
     * @param fromDatasourceConfigName 核心数据表所在数据源
     * @param toDatasourceConfigName 分表生成到哪个数据源
     * @param tenantId 租户ID
     * @param tenantName 租户名称
     * @param tenantSn 租户编号
     * @return
     */
    protected boolean createTenantSeparateTableByEvdaLioCoreTable(String fromDatasourceConfigName, String toDatasourceConfigName, String tenantId, String tenantName, String tenantSn) {
        // Both guard checks run before any datasource lookup or table creation, so bad input stops
        // the method before anything is created; StrKit.hasBlank is true if any one of the three
        // values is null or blank.
        if (StrKit.isBlank(toDatasourceConfigName)) {
            throw new RuntimeException("未指定生成到哪个数据源");
        }
        if (StrKit.hasBlank(tenantId, tenantName, tenantSn)) {
            throw new RuntimeException("未指定分表租户ID NAME SN");
        }
        LOG.debug("正在创建租户:[" + tenantName + ":" + tenantSn + "]的核心表分表....");
        // The target datasource is resolved before the source one, and a null from either lookup
        // aborts with a RuntimeException naming that config.
        EvdaLioDatasource toEvdalioDatasource = EvdaLioDataSourceUtil.me.getEvdaLioDatasource(toDatasourceConfigName);
        if (toEvdalioDatasource == null) {
            throw new RuntimeException("数据源配置【" + toDatasourceConfigName + "】加载异常 无法获取jboltDataSource");
        }
        EvdaLioDatasource fromEvdalioDatasource = EvdaLioDataSourceUtil.me.getEvdaLioDatasource(fromDatasourceConfigName);
        if (fromEvdalioDatasource == null) {
            throw new RuntimeException("数据源配置【" + fromDatasourceConfigName + "】加载异常 无法获取jboltDataSource");
        }
        //用户表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, User.class, tenantId);
        //角色表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, Role.class, tenantId);
        //菜单和资源权限表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, Permission.class, tenantId);
        //角色权限赋权关联表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, RolePermission.class, tenantId);
        //部门表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, Dept.class, tenantId);
        //岗位表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, Post.class, tenantId);
        //全局设置表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, GlobalConfig.class, tenantId);
        //全局设置分类表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, GlobalConfigType.class, tenantId);
        //用户设置表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, UserConfig.class, tenantId);
        //在线用户表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, OnlineUser.class, tenantId);
        //登录日志表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, LoginLog.class, tenantId);
        //异地登录提示表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, RemoteLoginLog.class, tenantId);
        //系统日志表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, SystemLog.class, tenantId);
        //Topnav顶部菜单表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, Topnav.class, tenantId);
        //Topnav菜单表
        EvdaLioDbKit.createTenantSeparateTable(fromEvdalioDatasource, toEvdalioDatasource, TopnavMenu.class, tenantId);
        // Fifteen model tables are split above, one createTenantSeparateTable call per model
        // class, each keyed by tenantId; an exception from any call is not caught here, so this
        // completion log is reached only when all fifteen succeed.
        LOG.debug("创建租户:[" + tenantName + ":" + tenantSn + "]的核心表分表 完成！....");
        // Returns true whenever it gets this far, because every failure path above leaves by
        // exception instead of returning false.
        return true;
    }


}
