/*
 * Typed accessors for a login log record. Only the Long id is exposed: it is written through set()
 * and read with getLong.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 登录日志
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseLoginLog<M extends BaseLoginLog<M>> extends EvdaLioBaseModel<M> {
	public M setId(Long id) {
		set("id", id);
		return (M)this;
	}

	// The id serializes to JSON as a string to keep precision.
	@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}
}
