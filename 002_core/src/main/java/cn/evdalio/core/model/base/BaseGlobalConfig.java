/*
 * Typed accessors for a global parameter, stored as a config_key and config_value text pair;
 * setters write through set() and return M for chaining.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 全局参数配置
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseGlobalConfig<M extends BaseGlobalConfig<M>> extends EvdaLioBaseModel<M> {
	public M setId(Long id) {
		set("id", id);
		return (M)this;
	}

	// The id is written to JSON as a string to keep 19-digit precision.
	@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	public M setConfigKey(String configKey) {
		set("config_key", configKey);
		return (M)this;
	}

	@EvdaLioField(name="configKey",columnName="config_key",type="String",remark="参数KEY",required=true,maxLength=100,fixed=0,order=2)
	public String getConfigKey() {
		return getStr("config_key");
	}

	public M setConfigValue(String configValue) {
		set("config_value", configValue);
		return (M)this;
	}

	// The value is kept as text of up to 4000 characters per the metadata; these accessors do no
	// conversion.
	@EvdaLioField(name="configValue",columnName="config_value",type="String",remark="参数值",required=false,maxLength=4000,fixed=0,order=3)
	public String getConfigValue() {
		return getStr("config_value");
	}
}
