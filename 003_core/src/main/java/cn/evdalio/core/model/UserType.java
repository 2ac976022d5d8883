package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseUserType;

/**
 * 用户类型表
 */

@SuppressWarnings("serial")
@EvdaLioAutoCache(keyCache = true,column="usertype_code")
@TableBind(dataSource = "main",table = "base_user_type", primaryKey = "id", idGenMode = "snowflake")
public class UserType extends BaseUserType<UserType> {


}
