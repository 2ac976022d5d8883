/*
 * Provides department lookups by id or sn through EvdaLioDeptService. Its name, sn and full-name
 * helpers return an empty string, not null, when the department is missing. It also keeps a cached
 * flag telling whether any department exists.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.model.Dept;
import cn.evdalio.core.service.EvdaLioDeptService;

import com.jfinal.aop.Aop;

/**
 *  部门编码 
 *
 */
public class EvdaLioDeptCache extends EvdaLioCache{
	public static final EvdaLioDeptCache me=new EvdaLioDeptCache();
	EvdaLioDeptService service=Aop.get(EvdaLioDeptService.class);
	private static final String TYPE_NAME="dept";
	public Dept get(Object id) {
		return service.findById(id);
	}
	/**
	 * 判断系统中是否存在部门数据
	 * @return
	 */
	public boolean checkHasDept() {
		// The boolean is cached under a fixed key without a tenant prefix; false is not null, so
		// it is stored too, and it stays until removeCheckHasDept clears it.
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME,"sys_has_dept",()->service.notEmpty());
	}
	
	public void removeCheckHasDept() {
		EvdaLioCacheKit.remove (EvdaLioConfig.EVDALIO_CACHE_NAME,"sys_has_dept");
	}
	
	public Dept getBySn(String sn) {
		return service.getCacheByKey(sn);
	}
	public String  getName(Object id) {
		Dept department=get(id);
		return department==null?"":department.getName();
	}
	public String  getNameBySn(String sn) {
		Dept department=getBySn(sn);
		return department==null?"":department.getName();
	}
	
	public String  getSn(Object id) {
		Dept department=get(id);
		return department==null?"":department.getSn();
	}
	
	public String getFullName(Object id) {
		Dept department=get(id);
		return department==null?"":department.getFullName();
	}
	
	public String getFullNameBySn(String sn) {
		Dept department=getBySn(sn);
		return department==null?"":department.getFullName();
	}
	
	public String getSnAndName(Object id) {
		Dept department=get(id);
		// Example: sn D01 and name Sales give (D01)Sales.
		return department==null?"":("("+department.getSn()+")"+department.getName());
	}
	
	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}
	
	
}
