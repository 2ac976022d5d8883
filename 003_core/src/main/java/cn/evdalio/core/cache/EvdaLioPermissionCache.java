/*
 * Caches permission data for role groups and users in the shared EvdaLio cache, calling the
 * permission, role-permission, menu and button services only when an entry is missing.
 * getUserMenus picks the role-menu list, or the system-admin default list when the call comes from
 * the platform inner-admin module, and then tags each Permission with a "topnavId" taken from
 * top-nav menu links. Cache keys are built from Permission.class plus a prefix and ids. Each
 * remove method rebuilds the same key as its getter, so the two key formats must change together.
 * removeMenusAndPermissionsByRoleGroups clears the per-user and per-role-group entries of online
 * users.
 */
package cn.evdalio.core.cache;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.bean.EvdaLioOfModuleInfo;
import cn.evdalio.core.common.enums.UserTypeEnum;
import cn.evdalio.core.enumutil.EvdaLioEnumBean;
import cn.evdalio.core.kit.EvdaLioCurrentOfModuleKit;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.OnlineUser;
import cn.evdalio.core.model.Permission;
import cn.evdalio.core.model.TopnavMenu;
import cn.evdalio.core.model.User;
import cn.evdalio.core.model.UserType;
import cn.evdalio.core.service.ButtonPermissionService;
import cn.evdalio.core.service.EvdaLioPermissionService;
import cn.evdalio.core.service.EvdaLioRolePermissionService;
import cn.evdalio.core.service.EvdaLioTopnavMenuService;
import cn.evdalio.core.service.EvdaLioUserService;
import cn.evdalio.core.service.MenuPermissionService;

import com.jfinal.aop.Aop;
import com.jfinal.kit.Kv;
import com.jfinal.kit.StrKit;
import com.jfinal.plugin.ehcache.IDataLoader;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * 权限缓存
 *
 */
public class EvdaLioPermissionCache extends EvdaLioCache {
	/**
	 * Shared instance used by other caches, such as the top-nav cache, and by the static-style
	 * calls inside removeMenusAndPermissionsByRoleGroups.
	 */
	public static final EvdaLioPermissionCache me = new EvdaLioPermissionCache();
	/**
	 * Services are fetched from JFinal Aop once, when the static instance is built during class
	 * initialisation.
	 */
	EvdaLioPermissionService service =  Aop.get(EvdaLioPermissionService.class);
	EvdaLioUserService userService=Aop.get(EvdaLioUserService.class);
	EvdaLioRolePermissionService rolePermissionService=Aop.get(EvdaLioRolePermissionService.class);
	EvdaLioTopnavMenuService topnavMenuService=Aop.get(EvdaLioTopnavMenuService.class);
	MenuPermissionService menuPermissionService=Aop.get(MenuPermissionService.class);
	ButtonPermissionService buttonPermissionService=Aop.get(ButtonPermissionService.class);
	private static final String TYPE_NAME="permission";

	public Permission get(Long id){
		return service.findById(id);
	}
	

	/**
	 * 获取某个key的权限对象
	 * @param permissionKey
	 * @return
	 */
	public Permission getByKey(String permissionKey) {
		return service.getCacheByKey(permissionKey);
	}
	
	/**
	 * 根据roleIds，获取角色权限Key集合
	 * @param roleIds
	 * @return
	 */
	public Set<String> getRolePermissionKeySet(String roleIds) {
		// A blank roleIds returns null rather than an empty set, and nothing is cached, so callers
		// must check for null.
		if(StrKit.isBlank(roleIds)) {
			return null;
		}
		// The key is the prefix "roles_permission_keyset_" plus the raw roleIds string, so "1,2"
		// and "2,1" are cached as separate entries.
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME,buildCacheKey(Permission.class,"roles_permission_keyset_",roleIds),()->rolePermissionService.getPermissionsKeySetByRoles(roleIds));
	}

	/** 获取当前用户的权限菜单列表
	 * @param appId     应用id
	 * @param applicationId  子应用ID
	 */
	public List<Permission> getCurrentUserMenus(long appId,long applicationId) {
		return getUserMenus(EvdaLioUserKit.getUserId(),appId,applicationId);
	}
	
	/**
	 * 获取某个用户的权限列表
	 * @param userId
	 * @param appId     应用id
	 * @param applicationId  子应用ID
	 * @return
	 */
	public List<Permission> getUserMenus(Long userId,long appId,long applicationId) {
		// An unknown user gets an immutable empty list, so callers must not add to the result.
		User user=EvdaLioUserCache.me.get(userId);
		if(user==null) {
			return Collections.emptyList();
		}
		List<Permission> menus = null;
		// A system admin gets the default full menu list only when the current call is a platform
		// inner-admin call; otherwise admins are treated like any other user.
		if(user.getIsSystemAdmin()){
			//超管才能使用系统内部超管特权
			if(EvdaLioCurrentOfModuleKit.isPlatformInnerAdminCall()) {
				menus=getRoleMenusWithSystemAdminDefault(userId,appId, applicationId,user.getRoles());
			}else{
				menus=getRoleMenus(userId,appId, applicationId,user.getRoles());
			}
		}else { 
			menus=getRoleMenus(userId,appId, applicationId,user.getRoles());
		}

		// A null or empty list, for example from blank roles, skips tagging and is returned
		// unchanged.
		if(isOk(menus)){
			UserType userType = UserTypeCache.ME.get(user.getUserTypeId());
			List<TopnavMenu> topnavMenus;

			// SRM users are matched only against the menu links of the top nav configured as
			// SRM_TOP_NAV_ID, and all other user types against every link.
			if (ObjUtil.equals(UserTypeEnum.SRM.getValue(),userType.getUsertypeCode())) {
				long topNavId = EvdaLioGlobalConfigCache.me.getLongConfigValue("SRM_TOP_NAV_ID");
				topnavMenus= topnavMenuService.findByTopNavId(topNavId);
			} else {
				topnavMenus = topnavMenuService.findAll();
			}
			
			if(isOk(topnavMenus)) {
				// Maps "m_"+permissionId to topnavId, where a later link for the same permission
				// overwrites an earlier one. For example, with links 12→3 and 12→7, menu 12 gets 7
				// and a menu with no link gets 0.
				Kv kv=Kv.create();
				for(TopnavMenu menu:topnavMenus) {
					kv.set("m_"+menu.getPermissionId(),menu.getTopnavId());
				}
				for(Permission menu:menus) {
					menu.put("topnavId",kv.getOrDefault("m_"+menu.getId(),0));
				}
			}else {
				// With no links at all, every menu is marked 0, meaning it belongs to no top nav.
				for(Permission menu:menus) {
					menu.put("topnavId",0);
				}
			}
		}
		return menus;
	}

	/**
	 * 获取当前用户某个角色组的权限菜单清单(包括按钮权限）
	 * @param userId 用户id
	 * @param appId     应用id
	 * @param applicationId  子应用ID
	 * @param roleIds
	 * @return
	 */
	public List<Permission> getRoleMenus(Long userId, long appId,long applicationId, String roleIds) {
		// Blank roles return null, unlike getUserMenus, which returns an empty list for an unknown
		// user.
		if(StrKit.isBlank(roleIds)) {
			return null;
		}
		// The current module is part of the key and goes to the loader, so the same user and roles
		// are cached separately for each module.
		Integer ofModule= EvdaLioCurrentOfModuleKit.getEvdalioOfModule();
		// For module 1, user 5, app 2, application 3 and roles "4,6", the key suffix is
		// "1_roles_menus_5_2_3_" followed by "4,6".
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Permission.class,String.format(ofModule.toString()+"_roles_menus_%d_%d_%d_",userId,appId, applicationId),roleIds),new IDataLoader() {
			@Override
			public Object load() {
				return service.getMenusByRoles(userId,appId, applicationId,roleIds,ofModule);
			}
		});
	}

	/**
	 * 获取当前用户某个角色组的权限菜单清单（包括按钮权限）
	 * 如果是超级管理员 - 默认给全部系统权限
	 * @param userId 用户id
	 * @param appId     应用id
	 * @param applicationId  子应用ID
	 * @param roleIds
	 * @return
	 */
	public List<Permission> getRoleMenusWithSystemAdminDefault(long userId, long appId,long applicationId, String roleIds) {
		// Blank roleIds become "null" in the key but still reach the loader unchanged, so admins
		// without roles are cached too. This key has no module part.
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Permission.class,String.format("roles_menus_with_sadmindefault_%s_%d_%d_%d",StrKit.isBlank(roleIds)?"null":roleIds,userId, appId, applicationId)),()->service.getMenusByRolesWithSystemAdminDefault(userId,appId, applicationId,roleIds));
	}
	/**
	 * 删除某个角色组的权限key列表
	 * @param roleIds
	 */
	public void removeRolesPermissionKeySet(String roleIds) {
		// Matches the blank check in getRolePermissionKeySet, so a blank group has no entry to
		// remove.
		if(StrKit.notBlank(roleIds)) {
			EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Permission.class,"roles_permission_keyset_",roleIds));
		}
	}

	/**
	 * 删除某个角色组的权限菜单清单（包括按钮权限）
	 * @param userId  用户id
	 * @param roleIds
	 */
	public void removeRolesMenus(long userId, long appId,long applicationId, String roleIds) {
		if(StrKit.notBlank(roleIds)) {
			// With no extra modules configured, only the module-1 key is removed. Otherwise one
			// key per configured module value is removed, mirroring the module prefix used in
			// getRoleMenus.
			if(EvdaLioConfig.EXTEND_OF_MODULES==null||EvdaLioConfig.EXTEND_OF_MODULES.size()==0) {
				EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Permission.class,String.format("1_roles_menus_%d_%d_%d_",userId, appId, applicationId),roleIds));
			}else {
				EvdaLioConfig.EXTEND_OF_MODULES.forEach((EvdaLioEnumBean m)->{
					EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Permission.class,String.format(m.getValue().toString()+"_roles_menus_%d_%d_%d_",userId, appId, applicationId),roleIds));
				});
			}

		}
	}

	/**
	 * 删除某个角色组的权限菜单清单（包括按钮权限）
	 * 如果是超级管理员 - 默认给全部系统权限
	 * @param userId 用户id
	 * @param appId     应用id
	 * @param applicationId  子应用ID
	 * @param roleIds
	 */
	public void removeRolesMenusWithSystemAdminDefault(long userId, long appId,long applicationId, String roleIds) {
			// Applies the same "null" substitution as the getter so that blank-role entries are
			// found.
			EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME, buildCacheKey(Permission.class,String.format("roles_menus_with_sadmindefault_%s_%d_%d_%d",StrKit.isBlank(roleIds)?"null":roleIds,userId, appId, applicationId)));
	}
	
	/**
	 * 切断所有现有角色组的缓存
	 */
	public void removeMenusAndPermissionsByRoleGroups() {
		// Only online users are visited, so per-user entries of users who are not online stay
		// cached here.
		final List<OnlineUser> onlineUsers=EvdaLioOnlineUserCache.me.getAllOnlineUsers();
		if(CollUtil.isNotEmpty(onlineUsers)) {
			for(OnlineUser onlineUser:onlineUsers) {
				me.removeUserPermissionKeySet(onlineUser.getUserId());
			}
		}
		List<String> roleGroups=userService.getAllRoleGroups();
		if(roleGroups.size()>0) {
			// Only entries cached under the host app and sub-application ids from global config
			// are removed; entries cached under other app ids remain.
			final long appId=EvdaLioGlobalConfigCache.me.getLongConfigValue("MOM_APP_ID");   //获取当前宿主应用Id
			final long applicationId=EvdaLioGlobalConfigCache.me.getLongConfigValue("MOM_APPLICATION_ID");		//获取当前宿主子应用Id
			roleGroups.forEach(new Consumer<String>() {
				@Override
				public void accept(String roleIds) {
					// For each role group, the key set is cleared, and then both menu variants are
					// cleared for every online user. That is roleGroups × onlineUsers × (modules +
					// 1) removals in total.
					EvdaLioPermissionCache.me.removeRolesPermissionKeySet(roleIds);
					if(CollUtil.isNotEmpty(onlineUsers)) {
						for(OnlineUser onlineUser:onlineUsers) {
							EvdaLioPermissionCache.me.removeRolesMenus(onlineUser.getUserId(), appId,applicationId,roleIds);
							EvdaLioPermissionCache.me.removeRolesMenusWithSystemAdminDefault(onlineUser.getUserId(), appId,applicationId,roleIds);
						}
					}
					
				}
			});
		}
	}
	/******模块*****start******/

	/**
	 * 根据权限ID获取权限所在的模块
	 */
	public Integer getOfModule(Long id){
		// Returns null when no permission exists for the id.
		Permission permission= get(id);
		return permission==null?null:permission.getOfModule();
	}
	/**
	 * 根据权限ID获取权限所在的模块关联的应用
	 */
	public String getOfModuleLink(Long id){
		Permission permission= get(id);
		return permission==null?null:permission.getOfModuleLink();
	}
	/**
	 * 根据权限ID获取权限所在的模块关联的应用(Long类型)
	 */
	public Long getOfModuleLinkToLong(Long id){
		String link=getOfModuleLink(id);
		// A null or empty link gives null, and a non-numeric link throws NumberFormatException.
		return (link==null||link.length()==0)?null:Long.parseLong(link);
	}
	/**
	 * 根据权限ID获取权限所在的模块关联的应用(Integer类型)
	 */
	public Integer getOfModuleLinkToInt(Long id){
		String link=getOfModuleLink(id);
		// Integer.parseInt also throws when the link is numeric but outside the int range.
		return (link==null||link.length()==0)?null:Integer.parseInt(link);
	}
	/**
	 * 根据权限ID判断权限是否属于平台内管模块
	 */
	public boolean isPlatformInnerAdminUser(Long id){
		Integer module=getOfModule(id);
		// A permission that is missing or has no module counts as not inner-admin.
		return module==null?false:module==EvdaLioOfModuleInfo.PLATFORM_INNER_ADMIN;
	}

	/**
	 * 根据权限Key获取权限所在的模块
	 */
	public Integer getOfModuleByKey(String permissionKey){
		// Same lookups as the id-based group, resolved through the service's key lookup instead.
		Permission permission= getByKey(permissionKey);
		return permission==null?null:permission.getOfModule();
	}

	/**
	 * 根据权限Key获取权限所在的模块关联的应用
	 */
	public String getOfModuleLinkByKey(String permissionKey){
		Permission permission= getByKey(permissionKey);
		return permission==null?null:permission.getOfModuleLink();
	}
	/**
	 * 根据权限Key获取权限所在的模块关联的应用(Long类型)
	 */
	public Long getOfModuleLinkByKeyToLong(String permissionKey){
		String link=getOfModuleLinkByKey(permissionKey);
		return (link==null||link.length()==0)?null:Long.parseLong(link);
	}
	/**
	 * 根据权限Key获取权限所在的模块关联的应用(Integer类型)
	 */
	public Integer getOfModuleLinkByKeyToInt(String permissionKey){
		String link=getOfModuleLinkByKey(permissionKey);
		return (link==null||link.length()==0)?null:Integer.parseInt(link);
	}
	/**
	 * 根据权限Key判断权限是否属于平台内管模块
	 */
	public boolean isPlatformInnerAdminUserByKey(String permissionKey){
		Integer module=getOfModuleByKey(permissionKey);
		return module==null?false:module==EvdaLioOfModuleInfo.PLATFORM_INNER_ADMIN;
	}
	/******模块*****end******/

	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}

	/**
	 * 从缓存中获取用户权限key的集合
	 * @param userId
	 * @return
	 */
	public Set<String> getUserPermissionKeySet(long userId) {
		// The key is "user_permission_keyset_" plus the userId. The loader can return null when
		// the user has no menu permissions, so callers must handle null.
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME,buildCacheKey(Permission.class,"user_permission_keyset_",userId),()->getUserMenuAndButtonPermissionKeySet(userId));
	}

	//获取用户菜单和按钮的权限Key
	private Set<String> getUserMenuAndButtonPermissionKeySet(long userId) {
		// Button keys are merged only when menu keys exist, so a user with buttons but no menus
		// gets null.
		Set<String> menuPermissionKeySet=menuPermissionService.getUserMenuPermissionKeySet(userId);
		if(CollUtil.isEmpty(menuPermissionKeySet)) {
			return null;
		}
		Set<String> buttonPermissionKeySet=buttonPermissionService.getUserButtonPermissionKeySet(userId);
		if(CollUtil.isEmpty(buttonPermissionKeySet)) {
			return menuPermissionKeySet;
		}
		// Merges into the set returned by the menu service, and duplicate keys collapse.
		menuPermissionKeySet.addAll(buttonPermissionKeySet);
		return menuPermissionKeySet;
	}

	/**
	 * 删除某个用户的权限key列表
	 * @param userId
	 */
	public void removeUserPermissionKeySet(long userId) {
		// Rebuilds the same key as getUserPermissionKeySet. removeMenusAndPermissionsByRoleGroups
		// calls this for each online user.
		EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME,buildCacheKey(Permission.class,"user_permission_keyset_",userId));
	}
}
