/*
 * Active-record base model for a data permission row. Each setter writes one snake_case column and
 * returns the concrete model type M, so calls can be chained. Each getter reads that column back
 * with the matching typed accessor. The EvdaLioField annotations on the getters record column
 * metadata such as name, type, length and order. The three Long getters are serialized to JSON as
 * strings.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 数据权限
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseDataPermission<M extends BaseDataPermission<M>> extends EvdaLioBaseModel<M> {
	public M setId(Long id) {
		set("id", id);
		// This unchecked cast lets chained setters keep the subclass type; the class declaration
		// binds M to the subclass.
		return (M)this;
	}

	// ToStringSerializer writes the Long as a JSON string, so IDs above 2^53 keep every digit in
	// JavaScript clients.
	@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	public M setObjectType(Integer objectType) {
		set("object_type", objectType);
		return (M)this;
	}

	@EvdaLioField(name="objectType",columnName="object_type",type="Integer",remark="授权对象类型",required=true,maxLength=10,fixed=0,order=2)
	public Integer getObjectType() {
		return getInt("object_type");
	}

	public M setObjectId(Long objectId) {
		set("object_id", objectId);
		return (M)this;
	}

	@EvdaLioField(name="objectId",columnName="object_id",type="Long",remark="授权对象ID",required=true,maxLength=19,fixed=0,order=3)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getObjectId() {
		return getLong("object_id");
	}

	public M setBusobjectCode(String busobjectCode) {
		set("busobject_code", busobjectCode);
		return (M)this;
	}

	@EvdaLioField(name="busobjectCode",columnName="busobject_code",type="String",remark="业务对象编码",required=true,maxLength=50,fixed=0,order=4)
	public String getBusobjectCode() {
		return getStr("busobject_code");
	}

	public M setOperation(String operation) {
		set("operation", operation);
		return (M)this;
	}

	@EvdaLioField(name="operation",columnName="operation",type="String",remark="数据操作",required=true,maxLength=20,fixed=0,order=5)
	public String getOperation() {
		return getStr("operation");
	}

	public M setDeptId(Long deptId) {
		set("dept_id", deptId);
		return (M)this;
	}

	@EvdaLioField(name="deptId",columnName="dept_id",type="Long",remark="可访问部门ID",required=true,maxLength=19,fixed=0,order=6)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getDeptId() {
		return getLong("dept_id");
	}

	// A null argument stores null in is_deleted; no default is substituted.
	public M setIsDeleted(Boolean isDeleted) {
		set("is_deleted", isDeleted);
		return (M)this;
	}

	@EvdaLioField(name="isDeleted",columnName="is_deleted",type="Boolean",remark="是否删除",required=true,maxLength=1,fixed=0,order=7)
	public Boolean getIsDeleted() {
		return getBoolean("is_deleted");
	}
}
