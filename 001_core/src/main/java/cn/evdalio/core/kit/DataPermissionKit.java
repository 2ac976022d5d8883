/*
 * Works out which department codes a user may reach for one business object and operation,
 * combining grants made to the user and to the user's roles. It also holds a resolved list per
 * thread for later code to read. getAccessCdepcodes(user, ...) queries the grants and maps
 * department ids to codes, while the set, get and clear methods manage the thread value, which
 * stays until clear is called.
 */
package cn.evdalio.core.kit;

import cn.evdalio.core.annotation.CheckDataPermission;
import cn.evdalio.core.common.enums.DataOperationEnum;
import cn.evdalio.core.common.enums.PermissionObjectTypeEnum;
import cn.evdalio.core.model.DataPermission;
import cn.evdalio.core.model.User;
import cn.evdalio.core.service.DeparmentRecordService;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.jfinal.aop.Aop;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据权限工具类
 * 数据权限(base_data_permission)按用户或角色、业务对象编码、操作 授权可访问的部门(Bd_Department.iautoid)
 */
public class DataPermissionKit {
    /**
     * Holds the list per thread; unlike a plain ThreadLocal, TTL can pass it on to child threads
     * and pooled tasks.
     */
    private static final TransmittableThreadLocal<List<String>> ACCESS_CDEPCODES_TL = new TransmittableThreadLocal<>();
    /**
     * Query-only dao instance used for find.
     */
    private static final DataPermission DAO = new DataPermission().dao();

    /**
     * 方法上是否有 @CheckDataPermission
     */
    public static boolean isAnnotatedWithCheckDataPermission(Method method) {
        return method.isAnnotationPresent(CheckDataPermission.class);
    }

    /**
     * 获取用户(本人及所属角色的授权) 对业务对象某操作 可访问的部门编码
     *
     * @param user      用户
     * @param operation 数据操作
     * @param type      业务对象编码
     * @return 部门编码 没有授权时为空列表
     */
    public static List<String> getAccessCdepcodes(User user, DataOperationEnum operation, String type) {
        List<Object> paras = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT DISTINCT dept_id FROM base_data_permission WHERE is_deleted = '0' AND busobject_code = ? AND operation = ?");
        paras.add(type);
        paras.add(operation.name());
        // Example for user 7 with roles 1 and 2: ... AND ((object_type = ? AND object_id = ?) OR
        // (object_type = ? AND object_id IN (?,?))), bound as type, operation name, USER value, 7,
        // ROLE value, 1, 2.
        sql.append(" AND ((object_type = ? AND object_id = ?)");
        paras.add(PermissionObjectTypeEnum.USER.getValue());
        paras.add(user.getId());
        Long[] roleIds = EvdaLioArrayUtil.toDisLong(user.getRoles());
        // Without roles, only the user's own grants are matched.
        if (roleIds != null && roleIds.length > 0) {
            sql.append(" OR (object_type = ? AND object_id IN (");
            paras.add(PermissionObjectTypeEnum.ROLE.getValue());
            for (int i = 0; i < roleIds.length; i++) {
                sql.append(i == 0 ? "?" : ",?");
                paras.add(roleIds[i]);
            }
            sql.append("))");
        }
        sql.append(")");
        // DISTINCT removes department ids repeated across user and role grants.
        List<DataPermission> grants = DAO.find(sql.toString(), paras.toArray());
        DeparmentRecordService deparmentRecordService = Aop.get(DeparmentRecordService.class);
        List<String> cdepcodes = new ArrayList<>();
        for (DataPermission grant : grants) {
            Long deptId = grant.getDeptId();
            if (deptId == null) {
                continue;
            }
            // 部门不存在或已删除时为null
            String cdepcode = deparmentRecordService.getCdepcode(deptId);
            // Distinct ids can still map to the same code, so codes are deduplicated again,
            // keeping the order in which they are first seen.
            if (cdepcode != null && !cdepcodes.contains(cdepcode)) {
                cdepcodes.add(cdepcode);
            }
        }
        return cdepcodes;
    }

    /**
     * 设置当前线程可访问的部门编码
     */
    public static void setAccessCdepcodes(List<String> accessCdepcodes) {
        ACCESS_CDEPCODES_TL.set(accessCdepcodes);
    }

    /**
     * 获取当前线程可访问的部门编码 没有设置时为null
     */
    public static List<String> getAccessCdepcodes() {
        // Null means nothing was set on this thread, unlike the empty list that the query returns
        // when there are no grants.
        return ACCESS_CDEPCODES_TL.get();
    }

    /**
     * 清除当前线程可访问的部门编码
     */
    public static void clear() {
        ACCESS_CDEPCODES_TL.remove();
    }
}
