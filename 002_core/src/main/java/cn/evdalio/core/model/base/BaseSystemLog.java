/*
 * Typed accessors for a system log entry that records who did what to which object: title,
 * operation type, target type and ID, acting user and record time. Setters write the snake_case
 * column through set() and return M for chaining, and getters read the column back.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

import java.util.Date;

/**
 * 系统日志
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseSystemLog<M extends BaseSystemLog<M>> extends EvdaLioBaseModel<M> {
	public M setId(Long id) {
		set("id", id);
		return (M)this;
	}

	@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	public M setTitle(String title) {
		set("title", title);
		return (M)this;
	}

	@EvdaLioField(name="title",columnName="title",type="String",remark="标题",required=false,maxLength=255,fixed=0,order=2)
	public String getTitle() {
		return getStr("title");
	}

	public M setType(Integer type) {
		set("type", type);
		return (M)this;
	}

	// Both type columns hold bare integer codes; these accessors do not define what the codes
	// mean.
	@EvdaLioField(name="type",columnName="type",type="Integer",remark="操作类型",required=false,maxLength=10,fixed=0,order=3)
	public Integer getType() {
		return getInt("type");
	}

	public M setTargetType(Integer targetType) {
		set("target_type", targetType);
		return (M)this;
	}

	@EvdaLioField(name="targetType",columnName="target_type",type="Integer",remark="操作对象类型",required=false,maxLength=10,fixed=0,order=4)
	public Integer getTargetType() {
		return getInt("target_type");
	}

	public M setTargetId(Long targetId) {
		set("target_id", targetId);
		return (M)this;
	}

	// The target and user IDs, like the primary key, are serialized to JSON as strings so 19-digit
	// values stay exact in JavaScript.
	@EvdaLioField(name="targetId",columnName="target_id",type="Long",remark="操作对象ID",required=false,maxLength=19,fixed=0,order=5)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getTargetId() {
		return getLong("target_id");
	}

	public M setUserId(Long userId) {
		set("user_id", userId);
		return (M)this;
	}

	@EvdaLioField(name="userId",columnName="user_id",type="Long",remark="操作人",required=false,maxLength=19,fixed=0,order=6)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getUserId() {
		return getLong("user_id");
	}

	public M setCreateTime(Date createTime) {
		set("create_time", createTime);
		return (M)this;
	}

	// create_time is read with getDate and set with a java.util.Date; nothing in these accessors
	// fills it automatically.
	@EvdaLioField(name="createTime",columnName="create_time",type="Date",remark="记录时间",required=false,maxLength=23,fixed=0,order=7)
	public Date getCreateTime() {
		return getDate("create_time");
	}
}
