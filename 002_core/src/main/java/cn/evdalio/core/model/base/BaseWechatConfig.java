/*
 * Typed column accessors for a configuration record linked by mp_id (id, mp_id, type, config_key,
 * config_value), built on the JFinal active-record base model. Each setter writes its snake_case
 * column and returns M so calls chain, and each getter reads it back. Apart from id, every column
 * is marked not required, so a spreadsheet import leaves blank cells unset instead of reporting
 * them.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 微信公众平台配置
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseWechatConfig<M extends BaseWechatConfig<M>> extends EvdaLioBaseModel<M> {
	public M setId(Long id) {
		set("id", id);
		return (M)this;
	}

	// ToStringSerializer makes fastjson emit the id as a JSON string, so 19-digit values keep
	// their exact digits in clients whose numbers are doubles.
	@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	public M setMpId(Long mpId) {
		set("mp_id", mpId);
		return (M)this;
	}

	@EvdaLioField(name="mpId",columnName="mp_id",type="Long",remark="公众平台ID",required=false,maxLength=19,fixed=0,order=2)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getMpId() {
		return getLong("mp_id");
	}

	public M setType(Integer type) {
		set("type", type);
		return (M)this;
	}

	@EvdaLioField(name="type",columnName="type",type="Integer",remark="配置类型",required=false,maxLength=10,fixed=0,order=3)
	public Integer getType() {
		return getInt("type");
	}

	public M setConfigKey(String configKey) {
		set("config_key", configKey);
		return (M)this;
	}

	@EvdaLioField(name="configKey",columnName="config_key",type="String",remark="配置KEY",required=false,maxLength=100,fixed=0,order=4)
	public String getConfigKey() {
		return getStr("config_key");
	}

	public M setConfigValue(String configValue) {
		set("config_value", configValue);
		return (M)this;
	}

	@EvdaLioField(name="configValue",columnName="config_value",type="String",remark="配置值",required=false,maxLength=4000,fixed=0,order=5)
	public String getConfigValue() {
		return getStr("config_value");
	}
}
