/*
 * Reads the menu and button permissions granted to a user, directly or through roles, and
 * assembles them into a tree; getMenusByRoles filters by module while
 * getMenusByRolesWithSystemAdminDefault also adds entries flagged as system-admin defaults. Both
 * go through getMenus, which matches against the grant table of MenuPermissionService.
 * initTenantPermissions separately copies the platform's active permission rows into a tenant's
 * own table.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.common.enums.PermissionObjectTypeEnum;
import cn.evdalio.core.db.util.EvdaLioDbKit;
import cn.evdalio.core.model.Permission;
import cn.evdalio.core.model.base.EvdaLioModelConfig;
import cn.evdalio.core.service.base.EvdaLioBaseService;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.aop.Inject;
import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.DbPro;
import com.jfinal.plugin.activerecord.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限资源(菜单和按钮) service
 * 本 service 对应的 model 为: {@link Permission}
 * 角色和用户的授权在 base_menu_permission 中(由 MenuPermissionService 维护)
 */
public class EvdaLioPermissionService extends EvdaLioBaseService<Permission> {
    private final Permission dao = new Permission().dao();

    @Inject
    private MenuPermissionService menuPermissionService;

    @Override
    protected Permission dao() {
        return dao;
    }

    @Override
    protected int systemLogTargetType() {
        return EvdaLioSystemLogTargetType.PERMISSION.getValue();
    }

    /**
     * 获取角色组和用户单独被授予的权限菜单(包括按钮权限) 树形结构
     * @param userId 用户id
     * @param appId 应用id
     * @param applicationId 子应用ID
     * @param roleIds 多个用,号分隔
     * @param ofModule 所属模块
     * @return
     */
    public List<Permission> getMenusByRoles(Long userId, long appId, long applicationId, String roleIds, Integer ofModule) {
        return getMenus(userId, appId, applicationId, roleIds, ofModule, false);
    }

    /**
     * 获取角色组和用户单独被授予的权限菜单(包括按钮权限) 再加上系统超管默认拥有的权限 树形结构
     * @param userId 用户id
     * @param appId 应用id
     * @param applicationId 子应用ID
     * @param roleIds 多个用,号分隔 可为空
     * @return
     */
    public List<Permission> getMenusByRolesWithSystemAdminDefault(long userId, long appId, long applicationId, String roleIds) {
        // A null ofModule leaves out the module filter, so grants and defaults from every module
        // are returned.
        return getMenus(userId, appId, applicationId, roleIds, null, true);
    }

    /**
     * 初始化租户的权限资源 把平台的权限资源复制到租户的权限资源分表 分表已有数据则不处理
     * @param tenantId
     * @param tenantName
     * @param tenantSn
     */
    public void initTenantPermissions(String tenantId, String tenantName, String tenantSn) {
        String table = EvdaLioDbKit.getTenantTable(Permission.class, tenantId);
        DbPro db = Db.use(EvdaLioConfig.SAAS_TENANT_DATASOURCE_CONFIG_NAME);
        // Any existing row stops the copy, so a second call leaves a tenant table untouched.
        Long count = db.queryLong("select count(*) from " + table);
        if (count != null && count > 0) {
            return;
        }
        List<Record> permissions = Db.use(EvdaLioModelConfig.me.getDataSourceConfigName(Permission.class))
                .find("select * from " + EvdaLioModelConfig.me.getTableName(Permission.class) + " where is_deleted = '0'");
        if (!permissions.isEmpty()) {
            // The batch size equals the row count, so all rows go in one batch.
            db.batchSave(table, permissions, permissions.size());
        }
    }

    private List<Permission> getMenus(Long userId, long appId, long applicationId, String roleIds, Integer ofModule, boolean withSystemAdminDefault) {
        List<Object> paras = new ArrayList<>();
        StringBuilder sql = new StringBuilder("select p.* from ").append(table()).append(" p where p.app_id = ? and p.application_id = ? and p.is_deleted = '0'");
        paras.add(appId);
        paras.add(applicationId);
        if (ofModule != null) {
            sql.append(" and p.of_module = ?");
            paras.add(ofModule);
        }
        //用户单独授权和角色授权
        sql.append(" and (p.id in (select mp.menu_id from ").append(menuPermissionService.table())
                .append(" mp where mp.is_deleted = '0' and ((mp.object_type = ? and mp.object_id = ?)");
        paras.add(PermissionObjectTypeEnum.USER.getValue());
        paras.add(userId);
        // When the parsed role ids fail isOk, only the user's own grants are matched.
        Long[] ids = EvdaLioArrayUtil.toDisLong(roleIds);
        if (isOk(ids)) {
            sql.append(" or (mp.object_type = ? and mp.object_id in (");
            paras.add(PermissionObjectTypeEnum.ROLE.getValue());
            // Ids [3, 5] give "mp.object_id in (?,?)" with paras ROLE, 3, 5 appended in that
            // order.
            for (int i = 0; i < ids.length; i++) {
                sql.append(i == 0 ? "?" : ",?");
                paras.add(ids[i]);
            }
            sql.append("))");
        }
        // Closes the subquery and its grouped conditions; the admin-default clause added next sits
        // inside the outer parenthesis, so it is still bound by app_id, application_id and
        // is_deleted.
        sql.append("))");
        if (withSystemAdminDefault) {
            sql.append(" or p.is_system_admin_default = '1'");
        }
        sql.append(") order by p.sort_rank asc, p.id asc");
        List<Permission> menus = dao().find(sql.toString(), paras.toArray());
        // Rows for which notOk(pid) holds become roots, the rest hang under the row whose id
        // equals their pid.
        return convertToModelTree(menus, "id", "pid", p -> notOk(p.getPid()));
    }
}
