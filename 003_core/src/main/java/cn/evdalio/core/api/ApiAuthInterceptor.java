/*
 * Gates each API controller action on permission keys. Actions marked OpenAPI, EvdaLioApplyJWT or
 * UnCheckEvdaLioApi pass at once, as do controllers or methods that EvdaLioSecurityCheck treats as
 * unchecked. A system admin may pass early through the admin-only exemption or the
 * default-permission check. Otherwise the user's role keys and user-level keys from
 * EvdaLioPermissionCache are merged and checked against the keys the action requires. Any failure
 * renders an API error and the action is not invoked.
 */
package cn.evdalio.core.api;

import cn.hutool.core.collection.CollUtil;
import cn.evdalio.core.Interceptor.EvdaLioSecurityCheck;
import cn.evdalio.core.cache.EvdaLioPermissionCache;
import cn.evdalio.core.kit.EvdaLioControllerKit;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.User;
import cn.evdalio.core.permission.EvdaLioAuthInterceptorKit;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.aop.Interceptor;
import com.jfinal.aop.Invocation;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * EvdaLioAPI接口请求拦截器
 */
public class ApiAuthInterceptor implements Interceptor {
	@Override
	public void intercept(Invocation inv) { 
		// Every controller behind this interceptor must extend EvdaLioApiBaseController, or this
		// cast throws ClassCastException.
		EvdaLioApiBaseController controller = (EvdaLioApiBaseController) inv.getController();
		// 先检测是否是OpenAPI
		Method method = inv.getMethod(); 
		// 如果是OpenAPI或JBoltApplyJWT或UnCheckEvdaLioApi,直接放行
		if(method.isAnnotationPresent(OpenAPI.class)||method.isAnnotationPresent(EvdaLioApplyJWT.class)
				||method.isAnnotationPresent(UnCheckEvdaLioApi.class)||controller.getClass().isAnnotationPresent(UnCheckEvdaLioApi.class)) {
			inv.invoke();
			return;
		}
		User user=EvdaLioUserKit.getUser();
		/*
		 * 排除掉白名单中配置的 1.如果controller或method有配了@Uncheck 则直接放行 2.如果当前用户是系统管理员，配了@UnCheckIfSystemAdmin，则直接放行
		 */

		// 只针对非OpenAPI方式的权限校验
		if (EvdaLioSecurityCheck.isUncheck(controller)) {
			inv.invoke();
			return;
		}
		
		if (EvdaLioSecurityCheck.isUncheck(method)) {
			inv.invoke();
			return;
		}
		String[] permissionKeys=null;
		// 如果是系统管理员 则判断多选是不是permissionCheckAll
		if (user.getIsSystemAdmin()) {
			if (EvdaLioSecurityCheck.isUncheckIfSystemAdmin(controller, method)) {
				inv.invoke();
				return;
			}
			permissionKeys = EvdaLioAuthInterceptorKit.getPermissionKeys(controller,method);
			if(EvdaLioArrayUtil.isEmpty(permissionKeys)) {
				controller.renderEvdaLioApiFail("无权访问,当前访问资源尚未设置任何可校验权限");
				return;
			}
			boolean checkAll=EvdaLioAuthInterceptorKit.isCheckAll(controller,method);
			// If the required keys are not covered by the admin defaults, the admin falls through
			// to the same role and user key check as other users.
			boolean isSystemAdminDefault = EvdaLioSecurityCheck.checkIsSystemAdminDefaultPermission(checkAll,permissionKeys);
			if (isSystemAdminDefault) {
				inv.invoke();
				return;
			} 
		}else {
			permissionKeys = EvdaLioAuthInterceptorKit.getPermissionKeys(controller,method);
		}
		// For an admin who reaches this line the keys are already known to be non-empty, so this
		// check only matters for the non-admin branch.
		if(EvdaLioArrayUtil.isEmpty(permissionKeys)) {
			controller.renderEvdaLioApiFail("无权访问,当前访问资源尚未设置任何可校验权限");
			return;
		}
		String roleIds =EvdaLioUserKit.getUserRoleIds();
		//角色权限列表
		Set<String> permissionKeySet = EvdaLioPermissionCache.me.getRolePermissionKeySet(roleIds);
		//登录用户单独分配的权限列表
		Set<String> userPermissionKeySet=EvdaLioPermissionCache.me.getUserPermissionKeySet(user.getId());
		//  如果不为空
		if(CollUtil.isNotEmpty(userPermissionKeySet)) {
			// 复制一份 不修改角色权限缓存中的Set
			permissionKeySet=CollUtil.isEmpty(permissionKeySet)?new HashSet<>():new HashSet<>(permissionKeySet);
			//如果存在user级别权限 与role相同的权限 且role和user权限同时存在  就取并集了
			permissionKeySet.addAll(userPermissionKeySet);
		}
		// Without user-level keys the cached role set is used as is, and it may be null, so null
		// is checked here as well as empty.
		if (permissionKeySet == null || permissionKeySet.isEmpty()) {
			EvdaLioControllerKit.renderFail(controller, "无权访问，当前用户所属角色下尚未分配任何权限");
			return;
		}
		// The admin branch's checkAll is local to that block, so it is read again for the final
		// check.
		boolean checkAll=EvdaLioAuthInterceptorKit.isCheckAll(controller,method);
		boolean exist = EvdaLioSecurityCheck.checkHasPermission(checkAll,permissionKeySet,permissionKeys);
		if (!exist) {
			controller.renderEvdaLioApiFail("无权访问");
			return;
		} 
		inv.invoke();
	} 

}
