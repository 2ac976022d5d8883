/*
 * Maintains the button grants of roles and users in a soft-deleted link table: init builds a new
 * row, the update methods mark active rows deleted, and the getters read active grants back,
 * either as button ids or, for a user's direct grants, as permission keys joined from the table of
 * EvdaLioPermissionBtnService. Rows are only flagged with is_deleted '1', never removed, so both
 * reads filter on is_deleted '0'.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.common.enums.PermissionObjectTypeEnum;
import cn.evdalio.core.kit.EvdaLioSnowflakeKit;
import cn.evdalio.core.model.ButtonPermission;
import cn.evdalio.core.model.User;
import cn.evdalio.core.service.base.EvdaLioBaseService;

import com.jfinal.aop.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 按钮权限中间表 角色或用户被授予的按钮
 *
 */
public class ButtonPermissionService extends EvdaLioBaseService<ButtonPermission> {
    private final ButtonPermission dao = new ButtonPermission().dao();

    /**
     * Supplies the button table name for the join in getUserButtonPermissionKeySet.
     */
    @Inject
    private EvdaLioPermissionBtnService permissionBtnService;

    @Override
    protected ButtonPermission dao() {
        return dao;
    }

    @Override
    protected int systemLogTargetType() {
        return EvdaLioSystemLogTargetType.NONE.getValue();
    }

    /**
     * 构建一条新的按钮授权 创建人和最后修改人都是loginUser
     */
    public ButtonPermission init(Integer objectType, Long objectId, long btnId, User loginUser, Date now) {
        // The id comes from the snowflake generator at build time and the version starts at 1; the
        // row is only built here, not saved.
        return new ButtonPermission().setId(EvdaLioSnowflakeKit.me.nextId()).setObjectType(objectType).setObjectId(objectId).setBtnId(btnId).setVersionNum(1).setCreateUserId(
                loginUser.getId()).setCreateUserName(loginUser.getName()).setCreateTime(now).setLastUpdateId(loginUser.getId()).setLastUpdateName(loginUser.getName()).setLastUpdateTime(now);
    }

    /**
     * 软删除某个对象的全部有效按钮授权
     */
    public void updateDeleted(Integer objectType, Long objectId) {
        update("UPDATE " + table() + " SET is_deleted = '1' WHERE object_type = ? AND object_id = ? AND is_deleted = '0'", objectType, objectId);
    }

    /**
     * 软删除某个对象的有效按钮授权 btnId在excludeButtonIds中的保留
     */
    public void updateDeletedExcludeButtonIds(Integer objectType, Long objectId, List<Long> excludeButtonIds) {
        // When notOk rejects the exclusion list, every active grant is deleted instead, which also
        // avoids building an empty NOT IN () clause.
        if (notOk(excludeButtonIds)) {
            updateDeleted(objectType, objectId);
            return;
        }
        List<Object> paras = new ArrayList<>();
        paras.add(objectType);
        paras.add(objectId);
        StringBuilder qms = new StringBuilder();
        for (Long btnId : excludeButtonIds) {
            // Placeholders follow the order of paras: ids [5, 9] give "?,?" and paras [objectType,
            // objectId, 5, 9].
            qms.append(qms.length() == 0 ? "?" : ",?");
            paras.add(btnId);
        }
        update("UPDATE " + table() + " SET is_deleted = '1' WHERE object_type = ? AND object_id = ? AND is_deleted = '0' AND btn_id NOT IN (" + qms + ")", paras.toArray());
    }

    /**
     * 获取某个对象有效授权的按钮ID
     */
    public List<Long> getButtonPermissions(Integer objectType, Long objectId) {
        return query(selectSql().select("btn_id").eq("object_type", objectType).eq("object_id", objectId).eq("is_deleted", "0"));
    }

    /**
     * 获取用户单独被授予的按钮权限key 没有返回空Set
     */
    public Set<String> getUserButtonPermissionKeySet(long userId) {
        // Only USER rows are read, so buttons a user gets through roles are not included; distinct
        // drops a key reached through several buttons.
        List<String> keys = query(selectSql().distinct("b.permission_key").from(table(), "this").innerJoin(permissionBtnService.table(), "b", " b.id = this.btn_id ")
                .eq("this.object_type", PermissionObjectTypeEnum.USER.getValue()).eq("this.object_id", userId).eq("this.is_deleted", "0"));
        Set<String> keySet = new HashSet<>();
        // A null result or null keys are skipped, so the caller always gets a set, possibly empty.
        if (keys != null) {
            for (String key : keys) {
                if (key != null) {
                    keySet.add(key);
                }
            }
        }
        return keySet;
    }
}
