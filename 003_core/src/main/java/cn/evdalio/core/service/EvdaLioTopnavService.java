/*
 * Reads top navigation entries, logged under the TOPNAV target type: all enabled ones, enabled
 * ones among given ids, both sorted by sort_rank ascending, and whether any enabled one exists.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.model.Topnav;
import cn.evdalio.core.service.base.EvdaLioBaseService;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.kit.Okv;

import java.util.List;

/**
 * 顶部导航 service
 * 本 service 对应的 model 为: {@link Topnav}
 */
public class EvdaLioTopnavService extends EvdaLioBaseService<Topnav> {
    private final Topnav dao = new Topnav().dao();

    @Override
    protected Topnav dao() {
        return dao;
    }

    @Override
    protected int systemLogTargetType() {
        return EvdaLioSystemLogTargetType.TOPNAV.getValue();
    }

    /**
     * 获取所有启用的topnav 按sort_rank排序
     * @return
     */
    public List<Topnav> getEnableList() {
        return getCommonList(Okv.by("enable", "1"), "sort_rank", "asc");
    }

    /**
     * 获取指定ids中启用的topnav 按sort_rank排序
     * @param ids
     * @return
     */
    public List<Topnav> getEnableListByIds(List<Long> ids) {
        // The ids are joined into one comma-separated string for the in clause; a null list fails
        // on toArray.
        return find(selectSql().eq("enable", "1").in("id", EvdaLioArrayUtil.join(ids.toArray(), ",")).asc("sort_rank"));
    }

    /**
     * 是否存在启用的topnav
     * @return
     */
    public boolean checkHasEnableTopnav() {
        // True once at least one row has enable '1'.
        return exists("enable", "1");
    }
}
