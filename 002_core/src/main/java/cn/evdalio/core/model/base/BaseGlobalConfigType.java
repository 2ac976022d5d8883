/*
 * Typed accessors for a global parameter type with a name and a type key. Each setter writes its
 * column through set() and returns M, and each getter reads the column back.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 全局参数类型
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseGlobalConfigType<M extends BaseGlobalConfigType<M>> extends EvdaLioBaseModel<M> {
	public M setId(Long id) {
		set("id", id);
		// Returning M lets a subclass chain its setters.
		return (M)this;
	}

	@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	public M setName(String name) {
		set("name", name);
		return (M)this;
	}

	@EvdaLioField(name="name",columnName="name",type="String",remark="名称",required=false,maxLength=100,fixed=0,order=2)
	public String getName() {
		return getStr("name");
	}

	public M setTypeKey(String typeKey) {
		set("type_key", typeKey);
		return (M)this;
	}

	// type_key is marked optional here, so getTypeKey can return null.
	@EvdaLioField(name="typeKey",columnName="type_key",type="String",remark="类型KEY",required=false,maxLength=100,fixed=0,order=3)
	public String getTypeKey() {
		return getStr("type_key");
	}
}
