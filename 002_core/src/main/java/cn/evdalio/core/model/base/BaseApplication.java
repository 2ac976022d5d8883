/*
 * Typed accessors for an API application record. Each setter stores a value under its snake_case
 * column through set() and returns the model as M so that calls can chain, and each getter reads
 * the same column back with the matching typed reader. The EvdaLioField annotations hold column
 * metadata for reflective readers.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * API应用
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseApplication<M extends BaseApplication<M>> extends EvdaLioBaseModel<M> {
	public M setId(Long id) {
		set("id", id);
		// The unchecked cast holds because each concrete model extends this class with itself as
		// M.
		return (M)this;
	}

	// ToStringSerializer makes fastjson write the id as a JSON string, which keeps 19-digit values
	// exact in JavaScript, where integers are exact only up to 2^53.
	@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	public M setAppId(String appId) {
		set("app_id", appId);
		return (M)this;
	}

	@EvdaLioField(name="appId",columnName="app_id",type="String",remark="应用ID",required=true,maxLength=64,fixed=0,order=2)
	public String getAppId() {
		return getStr("app_id");
	}

	public M setAppSecret(String appSecret) {
		set("app_secret", appSecret);
		return (M)this;
	}

	// The metadata marks the secret optional and caps it at 64 characters; the setter checks
	// neither.
	@EvdaLioField(name="appSecret",columnName="app_secret",type="String",remark="应用密钥",required=false,maxLength=64,fixed=0,order=3)
	public String getAppSecret() {
		return getStr("app_secret");
	}

	public M setName(String name) {
		set("name", name);
		return (M)this;
	}

	@EvdaLioField(name="name",columnName="name",type="String",remark="应用名称",required=false,maxLength=100,fixed=0,order=4)
	public String getName() {
		return getStr("name");
	}

	public M setType(Integer type) {
		set("type", type);
		return (M)this;
	}

	@EvdaLioField(name="type",columnName="type",type="Integer",remark="应用类型",required=false,maxLength=10,fixed=0,order=5)
	public Integer getType() {
		return getInt("type");
	}

	public M setIsInner(Boolean isInner) {
		set("is_inner", isInner);
		return (M)this;
	}

	@EvdaLioField(name="isInner",columnName="is_inner",type="Boolean",remark="是否内置",required=false,maxLength=1,fixed=0,order=6)
	public Boolean getIsInner() {
		return getBoolean("is_inner");
	}
}
