/*
 * Fetches user types by id or by user-type code through UserTypeService, reporting "user_type" as
 * the cache type name. EvdaLioPermissionCache uses the id lookup to choose the SRM top-nav branch.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.model.UserType;
import cn.evdalio.core.service.UserTypeService;

import com.jfinal.aop.Aop;

/**
 * 
 * 用户类型缓存类
 */
public class UserTypeCache extends EvdaLioCache {
	public static final UserTypeCache ME = new UserTypeCache();
	private final UserTypeService userTypeService = Aop.get(UserTypeService.class);
	private static final String TYPE_NAME="user_type";
	
	/**
	 * The id is a primitive long, so a caller passing a null Long fails with an unboxing exception
	 * before the lookup.
	 */
	public UserType get(long id){
		return userTypeService.findById(id);
	}

	public UserType getByUsertypeCode(String usertypecode) {
		return userTypeService.getCacheByKey(usertypecode);
	}

	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}
}
