package cn.evdalio.core.cache;

import cn.evdalio.core.model.Role;
import cn.evdalio.core.service.EvdaLioRoleService;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.aop.Aop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 角色缓存
 */
public class EvdaLioRoleCache extends EvdaLioCache {
	public static final EvdaLioRoleCache me = new EvdaLioRoleCache();
	EvdaLioRoleService service = Aop.get(EvdaLioRoleService.class);
	private static final String TYPE_NAME = "role";

	/**
	 * 获取角色对象
	 * @param id
	 * @return
	 */
	public Role get(Long id) {
		return service.findById(id);
	}
 
	/**
	 * 获取角色name
	 * @param id
	 * @return
	 */
	public String getName(Long id) {
		Role role = get(id);
		return role==null?null:role.getName();
	}

	/**
	 * 获取角色sn
	 * @param id
	 * @return
	 */
	public String getSn(Long id) {
		Role role = get(id);
		return role==null?null:role.getSn();
	}
	
	/**
	 * 根据角色ids获取角色列表
	 * @param roleIds
	 * @return
	 */
	public List<Role> getListByIds(Long[] roleIds) {
		// Null or empty input returns null, not an empty list. The name and sn helpers below pass
		// that null on to getDistinctStringList.
		if(roleIds==null||roleIds.length==0) {
			return null;
		}
		List<Role> roles=new ArrayList<Role>();
		for(Long id:roleIds) {
			// Ids with no role are skipped, so the list can be shorter than the input.
			Role role=get(id);
			if(role!=null) {
				roles.add(role);
			}
		}
		return roles;
	}
	
	/**
	 * 根据角色ids获取角色列表
	 * @param roleIds 多个用,号分隔
	 * @return
	 */
	public List<Role> getListByIds(String roleIds) {
		// The comma-separated string is turned into ids by EvdaLioArrayUtil.toDisLong before lookup.
		return getListByIds(EvdaLioArrayUtil.toDisLong(roleIds));
	}
	
	/**
	 * 根据角色sns获取角色列表
	 * @param roleSns
	 * @return
	 */
	public List<Role> getListBySns(String[] roleSns){
		// As with ids, null or empty input returns null.
		if(roleSns==null||roleSns.length==0) {
			return null;
		}
		List<Role> roles=new ArrayList<Role>();
		for(String sn:roleSns) {
			Role role=getBySn(sn);
			if(role!=null) {
				roles.add(role);
			}
		}
		return roles;
	}
	
	/**
	 *  根据sns获取角色名称列表
	 * @param roleSns
	 * @return
	 */
	public List<String> getNameListBySns(String[] roleSns){
		List<Role> roles=getListBySns(roleSns);
		// Names are reduced to distinct values, so two roles with the same name give one entry.
		return EvdaLioArrayUtil.getDistinctStringList(roles, "name");
	}
	/**
	 *  根据sns获取角色名称列表
	 * @param roleSns 多个用,号分隔
	 * @return
	 */
	public List<String> getNameListBySns(String roleSns){
		List<Role> roles=getListBySns(roleSns);
		return EvdaLioArrayUtil.getDistinctStringList(roles, "name");
	}
	
	/**
	 * 根据roleIds获取角色名称列表
	 * @param roleIds
	 * @return
	 */
	public List<String> getNameListByIds(Long[] roleIds){
		List<Role> roles = getListByIds(roleIds);
		return EvdaLioArrayUtil.getDistinctStringList(roles, "name");
	}
	
	/**
	 * 根据roleIds获取角色名称列表
	 * @param roleIds
	 * @return
	 */
	public List<String> getNameListByIds(String roleIds){
		List<Role> roles=getListByIds(roleIds);
		return EvdaLioArrayUtil.getDistinctStringList(roles, "name");
	}
	 
	/**
	 * 根据roleIds获取角色sn列表
	 * @param roleIds
	 * @return
	 */
	public List<String> getSnListByIds(Long[] roleIds){
		List<Role> roles = getListByIds(roleIds);
		return EvdaLioArrayUtil.getDistinctStringList(roles, "sn");
	}
	
	/**
	 * 根据roleIds获取角色sn列表
	 * @param roleIds
	 * @return
	 */
	public List<String> getSnListByIds(String roleIds){
		List<Role> roles=getListByIds(roleIds);
		return EvdaLioArrayUtil.getDistinctStringList(roles, "sn");
	}
	
	/**
	 * 根据roleIds获取角色sn列表字符串
	 * @param roleIds
	 * @return
	 */
	public String getSnStrByIds(Long[] roleIds){
		List<Role> roles=getListByIds(roleIds);
		// The sns are made distinct and then joined into one string by EvdaLioArrayUtil.join.
		List<String> snList=EvdaLioArrayUtil.getDistinctStringList(roles, "sn");
		return EvdaLioArrayUtil.join(snList);
	}
	
	/**
	 * 根据roleIds获取角色sn列表字符串
	 * @param roleIds
	 * @return
	 */
	public String getSnStrByIds(String roleIds){
		List<Role> roles=getListByIds(roleIds);
		List<String> snList=EvdaLioArrayUtil.getDistinctStringList(roles, "sn");
		return EvdaLioArrayUtil.join(snList);
	}
	
	/**
	 * 获取角色列表
	 * @param roles
	 * @return
	 */
	public List<Role> getListBySns(String roles) {
		// The string is split by fromNonBlank with no separator given.
		return getListBySns(EvdaLioArrayUtil.fromNonBlank(roles));
	}
	
	/**
	 * 根据角色编号获取角色对象
	 * @param sn
	 * @return
	 */
	public Role getBySn(String sn) {
	   return service.getCacheByKey(sn);
	}
	
	/**
	 * 根据角色标识获取roleId
	 * @param sn
	 * @return
	 */
	public Long getIdBySn(String sn) {
		Role role = getBySn(sn);
		return role==null?null:role.getId();
	}
	
	/**
	 * 根据角色标识获取role名称
	 * @param sn
	 * @return
	 */
	public String getNameBySn(String sn) {
		Role role = getBySn(sn);
		// An unknown sn shows the label 未分配 instead of null, unlike getName.
		return role==null?"未分配":role.getName();
	}

	
	/**
	 * 获取角色列表
	 * @param roles
	 * @return
	 */
	public List<Role> getRoles(String roles) {
		// This is the same as getListByIds with the string form.
		return getListByIds(roles);
	}

	/**
	 * 根据角色标识集合，获取角色id集合
	 * @param roleSns
	 * @return
	 */
	public List<Long> getIdsBySns(String... roleSns){
		// Unlike getListBySns, empty input gives an empty list here, not null.
		if(notOk(roleSns)){
			return Collections.emptyList();
		}
		List<Long> roleIdList=new ArrayList<Long>();
		for(String sn:roleSns) {
			// Blank sns are skipped, and only ids that pass isOk are kept.
			if(notOk(sn)) {
				continue;
			}
			Long id=getIdBySn(sn);
			if(isOk(id)) {
				roleIdList.add(id);
			}
		}
		return roleIdList;
	}

	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}
}
