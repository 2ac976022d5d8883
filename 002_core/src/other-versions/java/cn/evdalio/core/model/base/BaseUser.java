/*
 * Abstract base for a user record. It covers identity and login name, password and salt, contact
 * data, department and post references, last-login location, audit times and user ids, and the
 * module the user belongs to. String constants name each column key, and each of the 31 setters
 * writes under one of those keys with set and returns the object as its subtype M so calls chain.
 * The getters read the keys back through typed accessors (getStr, getLong, getInt, getBoolean,
 * getDate). Their EvdaLioField annotations record each column's name, type, remark, required flag,
 * maximum length and position.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 用户信息 模型
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseUser<M extends BaseUser<M>> extends EvdaLioBaseModel<M> {
/**
 * 主键ID
 */
public static final String ID="id";
/**
 * 工号
 */
public static final String SN="sn";
/**
 * 用户名
 */
public static final String USERNAME="username";
/**
 * 密码
 */
public static final String PASSWORD="password";
/**
 * 姓名
 */
public static final String NAME="name";
/**
 * 头像
 */
public static final String AVATAR="avatar";
/**
 * 电子邮箱地址
 */
public static final String EMAIL="email";
/**
 * 记录创建时间
 */
public static final String CREATE_TIME="create_time";
/**
 * 手机号
 */
public static final String PHONE="phone";
/**
 * 启用
 */
public static final String ENABLE="enable";
/**
 * 性别
 */
public static final String SEX="sex";
/**
 * 年龄
 */
public static final String AGE="age";
/**
 * 拼音码
 */
public static final String PINYIN="pinyin";
/**
 * 角色 一对多
 */
public static final String ROLES="roles";
/**
 * 是否系统超级管理员
 */
public static final String IS_SYSTEM_ADMIN="is_system_admin";
/**
 * 创建人
 */
public static final String CREATE_USER_ID="create_user_id";
/**
 * 密码盐值
 */
public static final String PWD_SALT="pwd_salt";
/**
 * 最后登录IP
 */
public static final String LOGIN_IP="login_ip";
/**
 * 最后登录时间
 */
public static final String LOGIN_TIME="login_time";
/**
 * 最后登录城市
 */
public static final String LOGIN_CITY="login_city";
/**
 * 最后登录省份
 */
public static final String LOGIN_PROVINCE="login_province";
/**
 * 最后登录国家
 */
public static final String LOGIN_COUNTRY="login_country";
/**
 * 是否异地登录
 */
public static final String IS_REMOTE_LOGIN="is_remote_login";
/**
 * 部门ID
 */
public static final String DEPT_ID="dept_id";
/**
 * 部门路径
 */
public static final String DEPT_PATH="dept_path";
/**
 * 岗位IDS
 */
public static final String POSTS="posts";
/**
 * 更新时间
 */
public static final String UPDATE_TIME="update_time";
/**
 * 更新人ID
 */
public static final String UPDATE_USER_ID="update_user_id";
/**
 * 最近一次密码修改时间
 */
public static final String LAST_PWD_UPDATE_TIME="last_pwd_update_time";
/**
 * 所属模块
 */
public static final String OF_MODULE="of_module";
/**
 * 所属模块指向关联
 */
public static final String OF_MODULE_LINK="of_module_link";

// The accessors use string literals equal to the constants above. Renaming a column means changing
// the constant, the set key, the get key and the annotation's columnName together, or reads and
// writes stop meeting on the same key.
public M setId(java.lang.Long id) {
set("id", id);
// Returning this as M lets a chain such as setUsername(...).setName(...) keep the concrete
// subclass type instead of falling back to BaseUser.
return (M)this;
}

// The id is required, and its maxLength of 19 matches the digit count of Long.MAX_VALUE,
// 9223372036854775807. ToStringSerializer sends it to JSON as a string so those digits survive
// clients that parse numbers as doubles.
@EvdaLioField(name="id", columnName="id", type="Long", remark="主键ID", required=true, maxLength=19, fixed=0, order=1)
@JSONField(serializeUsing = ToStringSerializer.class)
public java.lang.Long getId() {
return getLong("id");
}

public M setSn(java.lang.String sn) {
set("sn", sn);
return (M)this;
}

// The required flag and maxLength live only in the annotation. The setter passes its argument
// straight to set with no length or null check of its own.
@EvdaLioField(name="sn", columnName="sn", type="String", remark="工号", required=false, maxLength=40, fixed=0, order=2)
public java.lang.String getSn() {
return getStr("sn");
}

public M setUsername(java.lang.String username) {
set("username", username);
return (M)this;
}

// username is marked required with at most 40 characters. As with every field here, the limit is
// metadata that this class never enforces.
@EvdaLioField(name="username", columnName="username", type="String", remark="用户名", required=true, maxLength=40, fixed=0, order=3)
public java.lang.String getUsername() {
return getStr("username");
}

// The argument goes to set unchanged. Whatever string the caller passes is what is stored under
// the password key.
public M setPassword(java.lang.String password) {
set("password", password);
return (M)this;
}

@EvdaLioField(name="password", columnName="password", type="String", remark="密码", required=true, maxLength=128, fixed=0, order=4)
public java.lang.String getPassword() {
return getStr("password");
}

public M setName(java.lang.String name) {
set("name", name);
return (M)this;
}

// name is one of four fields marked required (id, username, password, name, plus of_module further
// down).
@EvdaLioField(name="name", columnName="name", type="String", remark="姓名", required=true, maxLength=20, fixed=0, order=5)
public java.lang.String getName() {
return getStr("name");
}

public M setAvatar(java.lang.String avatar) {
set("avatar", avatar);
return (M)this;
}

@EvdaLioField(name="avatar", columnName="avatar", type="String", remark="头像", required=false, maxLength=255, fixed=0, order=6)
public java.lang.String getAvatar() {
return getStr("avatar");
}

public M setEmail(java.lang.String email) {
set("email", email);
return (M)this;
}

@EvdaLioField(name="email", columnName="email", type="String", remark="电子邮箱地址", required=false, maxLength=255, fixed=0, order=7)
public java.lang.String getEmail() {
return getStr("email");
}

// Date columns go through getDate. create_time is not filled in automatically here, so the caller
// must set it explicitly.
public M setCreateTime(java.util.Date createTime) {
set("create_time", createTime);
return (M)this;
}

@EvdaLioField(name="createTime", columnName="create_time", type="Date", remark="记录创建时间", required=false, maxLength=19, fixed=0, order=8)
public java.util.Date getCreateTime() {
return getDate("create_time");
}

public M setPhone(java.lang.String phone) {
set("phone", phone);
return (M)this;
}

@EvdaLioField(name="phone", columnName="phone", type="String", remark="手机号", required=false, maxLength=40, fixed=0, order=9)
public java.lang.String getPhone() {
return getStr("phone");
}

// Boolean flags such as enable are read with getBoolean. They are declared with maxLength 1 in the
// annotation.
public M setEnable(java.lang.Boolean enable) {
set("enable", enable);
return (M)this;
}

@EvdaLioField(name="enable", columnName="enable", type="Boolean", remark="启用", required=false, maxLength=1, fixed=0, order=10)
public java.lang.Boolean getEnable() {
return getBoolean("enable");
}

// sex is an Integer code, and which number stands for which value is not defined in this class.
public M setSex(java.lang.Integer sex) {
set("sex", sex);
return (M)this;
}

@EvdaLioField(name="sex", columnName="sex", type="Integer", remark="性别", required=false, maxLength=10, fixed=0, order=11)
public java.lang.Integer getSex() {
return getInt("sex");
}

public M setAge(java.lang.Integer age) {
set("age", age);
return (M)this;
}

@EvdaLioField(name="age", columnName="age", type="Integer", remark="年龄", required=false, maxLength=10, fixed=0, order=12)
public java.lang.Integer getAge() {
return getInt("age");
}

public M setPinyin(java.lang.String pinyin) {
set("pinyin", pinyin);
return (M)this;
}

@EvdaLioField(name="pinyin", columnName="pinyin", type="String", remark="拼音码", required=false, maxLength=255, fixed=0, order=13)
public java.lang.String getPinyin() {
return getStr("pinyin");
}

// roles is a single String of at most 255 characters, even though its remark calls it one-to-many.
// Splitting it into separate roles is left to the code that reads it.
public M setRoles(java.lang.String roles) {
set("roles", roles);
return (M)this;
}

@EvdaLioField(name="roles", columnName="roles", type="String", remark="角色 一对多", required=false, maxLength=255, fixed=0, order=14)
public java.lang.String getRoles() {
return getStr("roles");
}

public M setIsSystemAdmin(java.lang.Boolean isSystemAdmin) {
set("is_system_admin", isSystemAdmin);
return (M)this;
}

@EvdaLioField(name="isSystemAdmin", columnName="is_system_admin", type="Boolean", remark="是否系统超级管理员", required=false, maxLength=1, fixed=0, order=15)
public java.lang.Boolean getIsSystemAdmin() {
return getBoolean("is_system_admin");
}

public M setCreateUserId(java.lang.Long createUserId) {
set("create_user_id", createUserId);
return (M)this;
}

// create_user_id, like the other Long references to users and departments, is serialized as a JSON
// string through ToStringSerializer.
@EvdaLioField(name="createUserId", columnName="create_user_id", type="Long", remark="创建人", required=false, maxLength=19, fixed=0, order=16)
@JSONField(serializeUsing = ToStringSerializer.class)
public java.lang.Long getCreateUserId() {
return getLong("create_user_id");
}

// pwd_salt is stored beside password with the same 128-character limit. Nothing in this class
// links the two, so changing one does not touch the other.
public M setPwdSalt(java.lang.String pwdSalt) {
set("pwd_salt", pwdSalt);
return (M)this;
}

@EvdaLioField(name="pwdSalt", columnName="pwd_salt", type="String", remark="密码盐值", required=false, maxLength=128, fixed=0, order=17)
public java.lang.String getPwdSalt() {
return getStr("pwd_salt");
}

// login_ip, login_time, login_city, login_province, login_country and is_remote_login are separate
// columns. Setting one leaves the others unchanged, so code recording a login must set each one it
// needs.
public M setLoginIp(java.lang.String loginIp) {
set("login_ip", loginIp);
return (M)this;
}

@EvdaLioField(name="loginIp", columnName="login_ip", type="String", remark="最后登录IP", required=false, maxLength=255, fixed=0, order=18)
public java.lang.String getLoginIp() {
return getStr("login_ip");
}

public M setLoginTime(java.util.Date loginTime) {
set("login_time", loginTime);
return (M)this;
}

@EvdaLioField(name="loginTime", columnName="login_time", type="Date", remark="最后登录时间", required=false, maxLength=19, fixed=0, order=19)
public java.util.Date getLoginTime() {
return getDate("login_time");
}

public M setLoginCity(java.lang.String loginCity) {
set("login_city", loginCity);
return (M)this;
}

@EvdaLioField(name="loginCity", columnName="login_city", type="String", remark="最后登录城市", required=false, maxLength=40, fixed=0, order=20)
public java.lang.String getLoginCity() {
return getStr("login_city");
}

public M setLoginProvince(java.lang.String loginProvince) {
set("login_province", loginProvince);
return (M)this;
}

@EvdaLioField(name="loginProvince", columnName="login_province", type="String", remark="最后登录省份", required=false, maxLength=40, fixed=0, order=21)
public java.lang.String getLoginProvince() {
return getStr("login_province");
}

public M setLoginCountry(java.lang.String loginCountry) {
set("login_country", loginCountry);
return (M)this;
}

@EvdaLioField(name="loginCountry", columnName="login_country", type="String", remark="最后登录国家", required=false, maxLength=40, fixed=0, order=22)
public java.lang.String getLoginCountry() {
return getStr("login_country");
}

public M setIsRemoteLogin(java.lang.Boolean isRemoteLogin) {
set("is_remote_login", isRemoteLogin);
return (M)this;
}

@EvdaLioField(name="isRemoteLogin", columnName="is_remote_login", type="Boolean", remark="是否异地登录", required=false, maxLength=1, fixed=0, order=23)
public java.lang.Boolean getIsRemoteLogin() {
return getBoolean("is_remote_login");
}

// dept_id and dept_path are stored independently. Nothing here keeps the path consistent with the
// id when either one changes.
public M setDeptId(java.lang.Long deptId) {
set("dept_id", deptId);
return (M)this;
}

@EvdaLioField(name="deptId", columnName="dept_id", type="Long", remark="部门ID", required=false, maxLength=19, fixed=0, order=24)
@JSONField(serializeUsing = ToStringSerializer.class)
public java.lang.Long getDeptId() {
return getLong("dept_id");
}

public M setDeptPath(java.lang.String deptPath) {
set("dept_path", deptPath);
return (M)this;
}

@EvdaLioField(name="deptPath", columnName="dept_path", type="String", remark="部门路径", required=false, maxLength=255, fixed=0, order=25)
public java.lang.String getDeptPath() {
return getStr("dept_path");
}

// posts, like roles, packs several post ids into one String of at most 255 characters.
public M setPosts(java.lang.String posts) {
set("posts", posts);
return (M)this;
}

@EvdaLioField(name="posts", columnName="posts", type="String", remark="岗位IDS", required=false, maxLength=255, fixed=0, order=26)
public java.lang.String getPosts() {
return getStr("posts");
}

// update_time and update_user_id are plain fields with no automatic stamping in this class. They
// change only when these setters are called.
public M setUpdateTime(java.util.Date updateTime) {
set("update_time", updateTime);
return (M)this;
}

@EvdaLioField(name="updateTime", columnName="update_time", type="Date", remark="更新时间", required=false, maxLength=19, fixed=0, order=27)
public java.util.Date getUpdateTime() {
return getDate("update_time");
}

public M setUpdateUserId(java.lang.Long updateUserId) {
set("update_user_id", updateUserId);
return (M)this;
}

@EvdaLioField(name="updateUserId", columnName="update_user_id", type="Long", remark="更新人ID", required=false, maxLength=19, fixed=0, order=28)
@JSONField(serializeUsing = ToStringSerializer.class)
public java.lang.Long getUpdateUserId() {
return getLong("update_user_id");
}

public M setLastPwdUpdateTime(java.util.Date lastPwdUpdateTime) {
set("last_pwd_update_time", lastPwdUpdateTime);
return (M)this;
}

@EvdaLioField(name="lastPwdUpdateTime", columnName="last_pwd_update_time", type="Date", remark="最近一次密码修改时间", required=false, maxLength=19, fixed=0, order=29)
public java.util.Date getLastPwdUpdateTime() {
return getDate("last_pwd_update_time");
}

// The parameter is named module, but the value is written under of_module, the key that
// getOfModule reads.
public M setOfModule(java.lang.Integer module) {
set("of_module", module);
return (M)this;
}

// of_module is an Integer marked required, so it is one of the fields the annotation metadata
// expects every user to carry.
@EvdaLioField(name="ofModule", columnName="of_module", type="Integer", remark="所属模块", required=true, maxLength=40, fixed=0, order=14)
public java.lang.Integer getOfModule() {
return getInt("of_module");
}

// The link is stored under of_module_link as a free String with a 40-character limit. Nothing here
// checks it against of_module.
public M setOfModuleLink(java.lang.String moduleLink) {
set("of_module_link", moduleLink);
return (M)this;
}

@EvdaLioField(name="ofModuleLink", columnName="of_module_link", type="String", remark="所属模块指向关联", required=false, maxLength=40, fixed=0, order=15)
public java.lang.String getOfModuleLink() {
return getStr("of_module_link");
}

}
