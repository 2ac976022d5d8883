/*
 * Typed column accessors for a record with id, name, type, subject_type, link_app_id and enable,
 * built on the JFinal active-record base model. Setters write under the column name and return M
 * for chaining, and getters read back through the matching typed getter. Every column except id is
 * marked not required in its EvdaLioField annotation.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 微信公众平台
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseWechatMpinfo<M extends BaseWechatMpinfo<M>> extends EvdaLioBaseModel<M> {
	public M setId(Long id) {
		set("id", id);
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

	public M setType(Integer type) {
		set("type", type);
		return (M)this;
	}

	@EvdaLioField(name="type",columnName="type",type="Integer",remark="平台类型",required=false,maxLength=10,fixed=0,order=3)
	public Integer getType() {
		return getInt("type");
	}

	public M setSubjectType(Integer subjectType) {
		set("subject_type", subjectType);
		return (M)this;
	}

	@EvdaLioField(name="subjectType",columnName="subject_type",type="Integer",remark="主体类型",required=false,maxLength=10,fixed=0,order=4)
	public Integer getSubjectType() {
		return getInt("subject_type");
	}

	public M setLinkAppId(Long linkAppId) {
		set("link_app_id", linkAppId);
		return (M)this;
	}

	// Like id, this Long is written to JSON as a string through ToStringSerializer.
	@EvdaLioField(name="linkAppId",columnName="link_app_id",type="Long",remark="关联应用ID",required=false,maxLength=19,fixed=0,order=5)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getLinkAppId() {
		return getLong("link_app_id");
	}

	public M setEnable(Boolean enable) {
		set("enable", enable);
		return (M)this;
	}

	@EvdaLioField(name="enable",columnName="enable",type="Boolean",remark="是否启用",required=false,maxLength=1,fixed=0,order=6)
	public Boolean getEnable() {
		// getBoolean yields null when the column was not loaded or holds null, so unboxing the
		// result straight into a boolean can throw.
		return getBoolean("enable");
	}
}
