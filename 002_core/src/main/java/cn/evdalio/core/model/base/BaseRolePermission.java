/*
 * Accessors for a join row linking one role to one permission by their ids, with all three Long
 * columns annotated as required. Setters store under id, role_id and permission_id and return this
 * as M for chaining. Each getter is annotated so fastjson writes its Long as a JSON string.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 系统角色权限关联
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseRolePermission<M extends BaseRolePermission<M>> extends EvdaLioBaseModel<M> {
	public  M setId(Long id) {
		set("id", id);
		return (M)this;
	}

@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	// role_id and permission_id hold plain ids; no lookup or check of the referenced rows happens
	// here.
	public  M setRoleId(Long roleId) {
		set("role_id", roleId);
		return (M)this;
	}

@EvdaLioField(name="roleId",columnName="role_id",type="Long",remark="角色ID",required=true,maxLength=19,fixed=0,order=2)
@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getRoleId() {
		return getLong("role_id");
	}

	public  M setPermissionId(Long permissionId) {
		set("permission_id", permissionId);
		return (M)this;
	}

@EvdaLioField(name="permissionId",columnName="permission_id",type="Long",remark="权限ID",required=true,maxLength=19,fixed=0,order=3)
@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getPermissionId() {
		return getLong("permission_id");
	}

}
