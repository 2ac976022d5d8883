/*
 * Typed accessors for a dictionary entry: its name, number, owning type (held both as type_id and
 * type_key), parent entry pid, sort rank and built-in flag. Setters write the snake_case column
 * through set() and return M for chaining, and getters read it back with the matching typed
 * reader.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 字典数据
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseDictionary<M extends BaseDictionary<M>> extends EvdaLioBaseModel<M> {
	public M setId(Long id) {
		set("id", id);
		return (M)this;
	}

	// ToStringSerializer writes the Long as a JSON string, so ids above 2^53 stay exact in
	// JavaScript.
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

	public M setSn(String sn) {
		set("sn", sn);
		return (M)this;
	}

	@EvdaLioField(name="sn",columnName="sn",type="String",remark="编号",required=true,maxLength=100,fixed=0,order=3)
	public String getSn() {
		return getStr("sn");
	}

	public M setTypeId(Long typeId) {
		set("type_id", typeId);
		return (M)this;
	}

	// type_id and type_key both name the owning type, but each is written by its own setter, so a
	// caller changing the type must set both to keep them in agreement.
	@EvdaLioField(name="typeId",columnName="type_id",type="Long",remark="字典类型ID",required=true,maxLength=19,fixed=0,order=4)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getTypeId() {
		return getLong("type_id");
	}

	public M setTypeKey(String typeKey) {
		set("type_key", typeKey);
		return (M)this;
	}

	@EvdaLioField(name="typeKey",columnName="type_key",type="String",remark="字典类型KEY",required=true,maxLength=100,fixed=0,order=5)
	public String getTypeKey() {
		return getStr("type_key");
	}

	public M setPid(Long pid) {
		set("pid", pid);
		return (M)this;
	}

	// pid points to a parent entry and may be null per the metadata; its getter also serializes as
	// a string.
	@EvdaLioField(name="pid",columnName="pid",type="Long",remark="上级ID",required=false,maxLength=19,fixed=0,order=6)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getPid() {
		return getLong("pid");
	}

	public M setSortRank(Integer sortRank) {
		set("sort_rank", sortRank);
		return (M)this;
	}

	@EvdaLioField(name="sortRank",columnName="sort_rank",type="Integer",remark="顺序",required=false,maxLength=10,fixed=0,order=7)
	public Integer getSortRank() {
		// getInt returns null when sort_rank is unset, so code that sorts on it must handle null.
		return getInt("sort_rank");
	}

	public M setIsBuildIn(Boolean isBuildIn) {
		set("is_build_in", isBuildIn);
		return (M)this;
	}

	@EvdaLioField(name="isBuildIn",columnName="is_build_in",type="Boolean",remark="是否内置",required=false,maxLength=1,fixed=0,order=8)
	public Boolean getIsBuildIn() {
		return getBoolean("is_build_in");
	}
}
