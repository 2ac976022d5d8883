/*
 * Reads organization records as plain Records from the v_base_org view, which getTableName and
 * getPrimaryKey (id) name for the base class.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.service.base.BaseMainViewService;

import com.jfinal.plugin.activerecord.Record;

import java.util.List;

/**
 * 组织视图
 *  
 */
public class OrgService extends BaseMainViewService{

    /**
     * 获取启用的组织列表
     * @return
     */
    public List<Record> getList(){
        // Only rows with enable '1' come back, newest id first.
        return find("SELECT * FROM v_base_org WHERE enable = '1' ORDER BY id DESC");
    }

    /**
     * 根据组织代码获取组织对象
     * @param code
     * @return
     */
    public Record findByCode(String code){
        return findFirst(selectSql().eq("code",code).first());

    }

    @Override
    protected String getTableName() {
        return "v_base_org";
    }

    @Override
    protected String getPrimaryKey() {
        return "id";
    }
}
