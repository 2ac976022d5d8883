/*
 * Accessors for a remote-login log row that pairs the previous login with the new login for one
 * user. The previous login is held in the last_login_* country, province, city, time and IP
 * columns, and the new login in the login_* columns. The row also holds an is_new flag and a
 * creation time. Setters write under the snake_case column names and return this as M for
 * chaining. Getters read those keys through the typed helpers getStr, getDate, getLong and
 * getBoolean. Only the id is annotated as required; every other column is optional.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

import java.util.Date;

/**
 * 系统异地登录日志
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseRemoteLoginLog<M extends BaseRemoteLoginLog<M>> extends EvdaLioBaseModel<M> {
	public  M setId(Long id) {
		set("id", id);
		return (M)this;
	}

// ToStringSerializer makes fastjson write the Long id as a JSON string. A 19-digit id such as
// 1234567890123456789 therefore keeps every digit in clients that parse numbers as doubles, which
// are exact only up to 2^53.
@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	// The last_login_* columns are independent of their login_* counterparts, and nothing here
	// copies one set into the other. A caller recording a new login must fill both groups
	// separately.
	public  M setLastLoginCountry(String lastLoginCountry) {
		set("last_login_country", lastLoginCountry);
		return (M)this;
	}

@EvdaLioField(name="lastLoginCountry",columnName="last_login_country",type="String",remark="最近一次登录国家",required=false,maxLength=40,fixed=0,order=2)
	public String getLastLoginCountry() {
		return getStr("last_login_country");
	}

	public  M setLastLoginProvince(String lastLoginProvince) {
		set("last_login_province", lastLoginProvince);
		return (M)this;
	}

@EvdaLioField(name="lastLoginProvince",columnName="last_login_province",type="String",remark="最近一次登录省份",required=false,maxLength=40,fixed=0,order=3)
	public String getLastLoginProvince() {
		return getStr("last_login_province");
	}

	public  M setLastLoginCity(String lastLoginCity) {
		set("last_login_city", lastLoginCity);
		return (M)this;
	}

@EvdaLioField(name="lastLoginCity",columnName="last_login_city",type="String",remark="最近一次登录城市",required=false,maxLength=40,fixed=0,order=4)
	public String getLastLoginCity() {
		return getStr("last_login_city");
	}

	public  M setLastLoginTime(Date lastLoginTime) {
		set("last_login_time", lastLoginTime);
		return (M)this;
	}

@EvdaLioField(name="lastLoginTime",columnName="last_login_time",type="Date",remark="最近一次登录时间",required=false,maxLength=19,fixed=0,order=5)
	public Date getLastLoginTime() {
		return getDate("last_login_time");
	}

	public  M setLoginCountry(String loginCountry) {
		set("login_country", loginCountry);
		return (M)this;
	}

@EvdaLioField(name="loginCountry",columnName="login_country",type="String",remark="新登录国家",required=false,maxLength=40,fixed=0,order=6)
	public String getLoginCountry() {
		return getStr("login_country");
	}

	public  M setLoginProvince(String loginProvince) {
		set("login_province", loginProvince);
		return (M)this;
	}

@EvdaLioField(name="loginProvince",columnName="login_province",type="String",remark="新登录省份",required=false,maxLength=40,fixed=0,order=7)
	public String getLoginProvince() {
		return getStr("login_province");
	}

	public  M setLoginCity(String loginCity) {
		set("login_city", loginCity);
		return (M)this;
	}

@EvdaLioField(name="loginCity",columnName="login_city",type="String",remark="新登录城市",required=false,maxLength=40,fixed=0,order=8)
	public String getLoginCity() {
		return getStr("login_city");
	}

	public  M setLoginTime(Date loginTime) {
		set("login_time", loginTime);
		return (M)this;
	}

@EvdaLioField(name="loginTime",columnName="login_time",type="Date",remark="新登录时间",required=false,maxLength=19,fixed=0,order=9)
	public Date getLoginTime() {
		return getDate("login_time");
	}

	public  M setUserId(Long userId) {
		set("user_id", userId);
		return (M)this;
	}

// userId gets the same string serialization as id. username is a separate column, so setting one
// does not update the other.
@EvdaLioField(name="userId",columnName="user_id",type="Long",remark="登录用户ID",required=false,maxLength=19,fixed=0,order=10)
@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getUserId() {
		return getLong("user_id");
	}

	public  M setUsername(String username) {
		set("username", username);
		return (M)this;
	}

@EvdaLioField(name="username",columnName="username",type="String",remark="登录用户名",required=false,maxLength=40,fixed=0,order=11)
	public String getUsername() {
		return getStr("username");
	}

	// The setter takes a boxed Boolean, so null can be stored. Unboxing the result of getIsNew in
	// a condition throws NullPointerException when the stored value is null.
	public  M setIsNew(Boolean isNew) {
		set("is_new", isNew);
		return (M)this;
	}

@EvdaLioField(name="isNew",columnName="is_new",type="Boolean",remark="是否为最新一次",required=false,maxLength=1,fixed=0,order=12)
	public Boolean getIsNew() {
		return getBoolean("is_new");
	}

	public  M setLastLoginIp(String lastLoginIp) {
		set("last_login_ip", lastLoginIp);
		return (M)this;
	}

@EvdaLioField(name="lastLoginIp",columnName="last_login_ip",type="String",remark="最近一次登录IP",required=false,maxLength=40,fixed=0,order=13)
	public String getLastLoginIp() {
		return getStr("last_login_ip");
	}

	public  M setLoginIp(String loginIp) {
		set("login_ip", loginIp);
		return (M)this;
	}

@EvdaLioField(name="loginIp",columnName="login_ip",type="String",remark="新登录IP",required=false,maxLength=40,fixed=0,order=14)
	public String getLoginIp() {
		return getStr("login_ip");
	}

	// create_time is filled only by callers of this setter; nothing in this class sets it
	// automatically.
	public  M setCreateTime(Date createTime) {
		set("create_time", createTime);
		return (M)this;
	}

@EvdaLioField(name="createTime",columnName="create_time",type="Date",remark="记录创建时间",required=false,maxLength=19,fixed=0,order=15)
	public Date getCreateTime() {
		return getDate("create_time");
	}

}
