package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseBusobject;

/**
 * Model-业务对象
 * 
 *
 */
@TableBind(dataSource="main" ,table = "base_busobject", primaryKey = "id",idGenMode="snowflake")
public class Busobject extends BaseBusobject<Busobject> {
}
