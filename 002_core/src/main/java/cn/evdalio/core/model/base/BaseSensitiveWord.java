/*
 * Accessors for a sensitive-word row: an id, the word content limited to 40 characters, and an
 * optional enable flag. Setters write under the column names and return this as M for chaining,
 * and getters read those keys back.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 系统敏感词
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseSensitiveWord<M extends BaseSensitiveWord<M>> extends EvdaLioBaseModel<M> {
	public  M setId(Long id) {
		set("id", id);
		return (M)this;
	}

@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	public  M setContent(String content) {
		set("content", content);
		return (M)this;
	}

@EvdaLioField(name="content",columnName="content",type="String",remark="内容",required=true,maxLength=40,fixed=0,order=2)
	public String getContent() {
		return getStr("content");
	}

	// enable is a boxed, optional Boolean, so a stored null is distinct from false for anyone
	// reading getEnable. Unboxing that null throws NullPointerException.
	public  M setEnable(Boolean enable) {
		set("enable", enable);
		return (M)this;
	}

@EvdaLioField(name="enable",columnName="enable",type="Boolean",remark="启用/禁用",required=false,maxLength=1,fixed=0,order=15)
	public Boolean getEnable() {
		return getBoolean("enable");
	}

}
