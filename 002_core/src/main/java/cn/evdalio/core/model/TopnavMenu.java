/*
 * Top navigation menu record on jb_topnav_menu, adding nothing to BaseTopnavMenu.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseTopnavMenu;

@TableBind(dataSource = "main", table ="jb_topnav_menu", primaryKey = "id", idGenMode = "snowflake")
public class TopnavMenu extends BaseTopnavMenu<TopnavMenu> {

}
