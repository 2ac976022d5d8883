/*
 * Checks and stores datasource filter records, filling each unset table-name filter with its
 * default list. save takes only a new record carrying a name and config name, rejects a config
 * name already in use, stamps creator and updater with the current user id or 0, then inserts.
 * update needs the id of an existing row, passes that id to the duplicate check, stamps only the
 * updater and writes the submitted model.
 */
package cn.evdalio.core.db.datasource;

import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.DatasourceFilter;
import cn.evdalio.core.service.base.EvdaLioBaseService;

import com.jfinal.kit.Ret;

/**
 * 动态数据源过滤器服务
 */
public class DatasourceFilterService extends EvdaLioBaseService<DatasourceFilter> {
    private DatasourceFilter dao = new DatasourceFilter().dao();
    @Override
    protected DatasourceFilter dao() {
        return dao;
    }
    //默认表过滤
    public static final String defaultTableNameFilters="dept,emp,salgrade,bonus,dtproperties";
    //默认表名中包含字符过滤
    public static final String defaultTableNameContains="sqlite_,_old_,jb_";
    //默认 表名匹配正则过滤
    public static final String defaultTableNamePatterns="jb_wechat_user_-?[1-9]\\d*";
    public Ret save(DatasourceFilter moduleDatasource) {
        // A record that already has an id is refused here, so new rows must arrive without one and
        // existing rows go through update.
        if(moduleDatasource==null||isOk(moduleDatasource.getId())||notOk(moduleDatasource.getName())||notOk(moduleDatasource.getConfigName())) {
            return fail("参数异常");
        }
        if(exists("config_name", moduleDatasource.getConfigName())) {
            return fail("存在重名数据，请更换[" + moduleDatasource.getConfigName() + "]");
        }
        Long userId= EvdaLioUserKit.getUserId();
        // Without a logged-in user id, both audit columns fall back to 0.
        moduleDatasource.setCreateUserId(isOk(userId)? userId:0L);
        moduleDatasource.setUpdateUserId(isOk(userId)? userId:0L);
        // Each filter is defaulted separately, so a caller may set one and inherit the other two.
        if(notOk(moduleDatasource.getTableNameFilter())) {
            moduleDatasource.setTableNameFilter(defaultTableNameFilters);
        }
        if(notOk(moduleDatasource.getTableNameContains())) {
            moduleDatasource.setTableNameContains(defaultTableNameContains);
        }
        if(notOk(moduleDatasource.getTableNamePatterns())) {
            moduleDatasource.setTableNamePatterns(defaultTableNamePatterns);
        }
        boolean success=moduleDatasource.save();
        return ret(success);
    }

    public Ret update(DatasourceFilter moduleDatasource) {
        if(moduleDatasource==null|| notOk(moduleDatasource.getId())) {
            return fail("参数异常");
        }
        // The loaded row only proves the record exists; the submitted model, not this copy, is
        // what update() writes.
        DatasourceFilter dbModuleDatasource=findById(moduleDatasource.getId());
        if(dbModuleDatasource==null) {
            return fail("数据记录不存在");
        }
        if(exists("config_name", moduleDatasource.getConfigName(), moduleDatasource.getId())) {
            return fail("存在重名数据，请更换[" + moduleDatasource.getConfigName() + "]");
        }
        Long userId= EvdaLioUserKit.getUserId();
        moduleDatasource.setUpdateUserId(isOk(userId)? userId:0L);
        if(notOk(moduleDatasource.getTableNameFilter())) {
            moduleDatasource.setTableNameFilter(defaultTableNameFilters);
        }
        if(notOk(moduleDatasource.getTableNameContains())) {
            moduleDatasource.setTableNameContains(defaultTableNameContains);
        }
        if(notOk(moduleDatasource.getTableNamePatterns())) {
            moduleDatasource.setTableNamePatterns(defaultTableNamePatterns);
        }
        boolean success=moduleDatasource.update();
        return ret(success);
    }

    @Override
    protected int systemLogTargetType() {
        // Reports 0 as the target type for system logs.
        return 0;
    }


}
