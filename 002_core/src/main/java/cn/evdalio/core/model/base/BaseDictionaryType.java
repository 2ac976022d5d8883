/*
 * Typed accessors for a dictionary type's name, type key, built-in flag and level mode. Each
 * setter writes its column through set() and returns M, and each getter reads the column back.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 字典类型
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseDictionaryType<M extends BaseDictionaryType<M>> extends EvdaLioBaseModel<M> {
	public M setId(Long id) {
		set("id", id);
		return (M)this;
	}

	// The id serializes to JSON as a string, so 19-digit values keep full precision in JavaScript.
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

	@EvdaLioField(name="typeKey",columnName="type_key",type="String",remark="类型KEY",required=true,maxLength=100,fixed=0,order=3)
	public String getTypeKey() {
		return getStr("type_key");
	}

	public M setIsBuildIn(Boolean isBuildIn) {
		set("is_build_in", isBuildIn);
		return (M)this;
	}

	// getBoolean gives null when is_build_in is unset, so check for null before unboxing.
	@EvdaLioField(name="isBuildIn",columnName="is_build_in",type="Boolean",remark="是否内置",required=false,maxLength=1,fixed=0,order=4)
	public Boolean getIsBuildIn() {
		return getBoolean("is_build_in");
	}

	public M setModeLevel(Integer modeLevel) {
		set("mode_level", modeLevel);
		return (M)this;
	}

	// mode_level is a plain Integer; these accessors do not check which values are valid.
	@EvdaLioField(name="modeLevel",columnName="mode_level",type="Integer",remark="层级模式",required=true,maxLength=10,fixed=0,order=5)
	public Integer getModeLevel() {
		return getInt("mode_level");
	}
}
