/*
 * Typed accessors for a post (job position) record. Each setter stores its value under the
 * database column name and returns the instance cast to M. Each getter reads the same key back.
 * The EvdaLioField annotations on the getters carry column metadata: required flags, maximum
 * lengths and display order.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 系统岗位
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BasePost<M extends BasePost<M>> extends EvdaLioBaseModel<M> {
	// Returning (M)this lets calls chain while keeping the concrete subclass type, so
	// post.setId(1L).setName("Sales") still yields the subclass. The cast is unchecked, and the
	// class-level SuppressWarnings silences that.
	public  M setId(Long id) {
		set("id", id);
		return (M)this;
	}

@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	public  M setName(String name) {
		set("name", name);
		return (M)this;
	}

@EvdaLioField(name="name",columnName="name",type="String",remark="岗位名称",required=true,maxLength=40,fixed=0,order=2)
	public String getName() {
		return getStr("name");
	}

	public  M setType(String type) {
		set("type", type);
		return (M)this;
	}

@EvdaLioField(name="type",columnName="type",type="String",remark="岗位类型",required=true,maxLength=40,fixed=0,order=3)
	public String getType() {
		return getStr("type");
	}

	// Setter and getter must use the same key, sort_rank, which matches columnName in the
	// annotation rather than the camel-case property name sortRank.
	public  M setSortRank(Integer sortRank) {
		set("sort_rank", sortRank);
		return (M)this;
	}

@EvdaLioField(name="sortRank",columnName="sort_rank",type="Integer",remark="顺序",required=false,maxLength=10,fixed=0,order=4)
	public Integer getSortRank() {
		return getInt("sort_rank");
	}

	public  M setRemark(String remark) {
		set("remark", remark);
		return (M)this;
	}

@EvdaLioField(name="remark",columnName="remark",type="String",remark="备注信息",required=false,maxLength=255,fixed=0,order=5)
	public String getRemark() {
		return getStr("remark");
	}

	public  M setSn(String sn) {
		set("sn", sn);
		return (M)this;
	}

@EvdaLioField(name="sn",columnName="sn",type="String",remark="编码",required=true,maxLength=40,fixed=0,order=6)
	public String getSn() {
		return getStr("sn");
	}

	public  M setEnable(Boolean enable) {
		set("enable", enable);
		return (M)this;
	}

@EvdaLioField(name="enable",columnName="enable",type="Boolean",remark="启用/禁用",required=false,maxLength=1,fixed=0,order=7)
	public Boolean getEnable() {
		return getBoolean("enable");
	}

}
