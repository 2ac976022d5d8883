package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseOrg;

/**
 * Model-组织(公司)
 * 
 *
 */
@TableBind(dataSource="main" ,table = "jb_org", primaryKey = "id",idGenMode="snowflake")
public class Org extends BaseOrg<Org> {
}
