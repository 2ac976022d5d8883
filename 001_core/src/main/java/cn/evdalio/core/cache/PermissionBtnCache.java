/*
 * Gives one shared cache handle for permission buttons under the type name permission_btn; each
 * lookup by permission key is handed straight to the permission button service.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.model.PermissionBtn;
import cn.evdalio.core.service.EvdaLioPermissionBtnService;

import com.jfinal.aop.Aop;

/**
 *
 * PermissionBtn的缓存管理类
 */
public class PermissionBtnCache extends EvdaLioCache {

	/**
	 * Shared instance that callers use instead of building their own.
	 */
	public static final PermissionBtnCache ME = new PermissionBtnCache();

	private final static String TYPE_NAME="permission_btn";
	private final EvdaLioPermissionBtnService service = Aop.get(EvdaLioPermissionBtnService.class);

	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}

	public PermissionBtn getByKey(String permissionKey) {
		return service.getCacheByKey(permissionKey);
	}

}
