/*
 * Gives access to the rows linking a top navigation entry to menus, logged under the TOPNAV target
 * type, and lists the links of one topnav.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.model.TopnavMenu;
import cn.evdalio.core.service.base.EvdaLioBaseService;

import java.util.List;

/**
 * 顶部导航与菜单的关联 service
 * 本 service 对应的 model 为: {@link TopnavMenu}
 */
public class EvdaLioTopnavMenuService extends EvdaLioBaseService<TopnavMenu> {
    private final TopnavMenu dao = new TopnavMenu().dao();

    @Override
    protected TopnavMenu dao() {
        return dao;
    }

    @Override
    protected int systemLogTargetType() {
        return EvdaLioSystemLogTargetType.TOPNAV.getValue();
    }

    /**
     * 获取某个topnav下关联的菜单
     * @param topnavId
     * @return
     */
    public List<TopnavMenu> findByTopNavId(long topnavId) {
        // No ordering or enable filter is applied; the links come back in database order.
        return find(selectSql().eq("topnav_id", topnavId));
    }
}
