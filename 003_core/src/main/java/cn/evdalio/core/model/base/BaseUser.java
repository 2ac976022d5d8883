/*
 * Maps one user record as a typed view over column-keyed values held by the inherited model. Each
 * setter hands a snake_case column name and a value to the inherited set and returns the receiver
 * cast to M, so calls can be chained. Each getter reads the same key back through an inherited
 * typed reader (getStr, getLong, getInt, getBoolean or getDate). Every getter carries an
 * EvdaLioField annotation that records the column's Java name, column name, type, remark, required
 * flag, maxLength, fixed and order. The Long getters also carry a fastjson serializer. The class
 * adds no fields of its own, and its accessors need no particular call order.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

import java.util.Date;

/**
 * 用户表
 */
public abstract class BaseUser<M extends BaseUser<M>> extends EvdaLioBaseModel<M> {

    /**
     * Column-name constants for code outside these accessors. The setters and getters below repeat
     * the same strings as literals rather than reading these constants, so renaming a column means
     * editing both the constant and the matching set/get pair.
     */
    public static final String ID = "id";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String NAME = "name";
    public static final String AVATAR = "avatar";
    public static final String CREATE_TIME = "create_time";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";
    public static final String ENABLE = "enable";
    public static final String SEX = "sex";
    public static final String PINYIN = "pinyin";
    public static final String ROLES = "roles";
    /**
     * Like every constant here, this value equals the column name passed in the annotation's
     * columnName attribute, not the camelCase name attribute (is_system_admin versus
     * isSystemAdmin).
     */
    public static final String IS_SYSTEM_ADMIN = "is_system_admin";
    public static final String CREATE_USER_ID = "create_user_id";
    public static final String PWD_SALT = "pwd_salt";
    public static final String LOGIN_IP = "login_ip";
    public static final String LOGIN_TIME = "login_time";
    public static final String LOGIN_CITY = "login_city";
    public static final String LOGIN_PROVINCE = "login_province";
    public static final String LOGIN_COUNTRY = "login_country";
    public static final String IS_REMOTE_LOGIN = "is_remote_login";
    public static final String DEPT_ID = "dept_id";
    public static final String POSTS = "posts";
    public static final String DEPT_PATH = "dept_path";
    public static final String UPDATE_TIME = "update_time";
    public static final String UPDATE_USER_ID = "update_user_id";
    public static final String LAST_PWD_UPDATE_TIME = "last_pwd_update_time";
    public static final String OF_MODULE = "of_module";
    public static final String OF_MODULE_LINK = "of_module_link";
    public static final String SN = "sn";
    public static final String AGE = "age";
    public static final String USER_TYPE_ID = "user_type_id";
    public static final String EXPIRATION_TIME = "expiration_time";

    /**
     * All setters follow one pattern: store under the column key, then return this cast to M. The
     * cast is unchecked, so it only gives the right type when a subclass names itself as M. For
     * example, with class User extends BaseUser<User>, new User().setId(1L).setUsername("a")
     * chains without casts.
     */
    public M setId(Long id) {
        set("id", id);
        return (M) this;
    }

    /**
     * Metadata for the primary key: required, order 1. fastjson's ToStringSerializer writes the
     * value as a JSON string, so 1234567890123456789 is emitted as "1234567890123456789". Clients
     * that parse numbers as doubles hold integers exactly only up to 2^53, so they receive every
     * digit unchanged.
     */
    @EvdaLioField(name ="id",columnName ="id",type ="Long",remark ="主键ID",required =true,maxLength =19
	,fixed = 0,order =1)
    @JSONField(serializeUsing= ToStringSerializer.class)
    public Long getId() {
        // The result for a record that has no id yet comes from the inherited getLong, not from
        // anything in this class.
        return getLong("id");
    }

    public M setUsername(String username) {
        set("username", username);
        return (M) this;
    }

    @EvdaLioField(name ="username",columnName ="username",type ="String",remark ="用户名",required =true,maxLength =40
	,fixed = 0,order =2)
    public String getUsername() {
        return getStr("username");
    }

    /**
     * The string is stored exactly as given, with no transformation. The salt lives in its own
     * pwd_salt column, set separately through setPwdSalt.
     */
    public M setPassword(String password) {
        set("password", password);
        return (M) this;
    }

    @EvdaLioField(name ="password",columnName ="password",type ="String",remark ="密码",required =true,maxLength =128
	,fixed = 0,order =3)
    public String getPassword() {
        return getStr("password");
    }

    public M setName(String name) {
        set("name", name);
        return (M) this;
    }

    @EvdaLioField(name ="name",columnName ="name",type ="String",remark ="姓名",required =true,maxLength =20
	,fixed = 0,order =4)
    public String getName() {
        return getStr("name");
    }

    public M setAvatar(String avatar) {
        set("avatar", avatar);
        return (M) this;
    }

    @EvdaLioField(name ="avatar",columnName ="avatar",type ="String",remark ="头像",required =false,maxLength =255
	,fixed = 0,order =5)
    public String getAvatar() {
        return getStr("avatar");
    }

    /**
     * Creation time is marked required, but this setter does not fill it automatically; the value
     * is whatever the caller passes.
     */
    public M setCreateTime(Date createTime) {
        set("create_time", createTime);
        return (M) this;
    }

    @EvdaLioField(name ="createTime",columnName ="create_time",type ="Date",remark ="记录创建时间",required =true,maxLength =23
	,fixed = 3,order =6)
    public Date getCreateTime() {
        return getDate("create_time");
    }

    public M setPhone(String phone) {
        set("phone", phone);
        return (M) this;
    }

    @EvdaLioField(name ="phone",columnName ="phone",type ="String",remark ="手机号",required =false,maxLength =40
	,fixed = 0,order =7)
    public String getPhone() {
        return getStr("phone");
    }

    public M setEmail(String email) {
        set("email", email);
        return (M) this;
    }

    @EvdaLioField(name ="email",columnName ="email",type ="String",remark ="电子邮箱",required =false,maxLength =100
	,fixed = 0,order =8)
    public String getEmail() {
        return getStr("email");
    }

    /**
     * Account on/off flag, exposed as a Boolean. It is required in the metadata, with maxLength 1.
     */
    public M setEnable(Boolean enable) {
        set("enable", enable);
        return (M) this;
    }

    @EvdaLioField(name ="enable",columnName ="enable",type ="Boolean",remark ="启用",required =true,maxLength =1
	,fixed = 0,order =9)
    public Boolean getEnable() {
        return getBoolean("enable");
    }

    /**
     * Stored as a plain Integer; no set of allowed codes is defined or checked in this class.
     */
    public M setSex(Integer sex) {
        set("sex", sex);
        return (M) this;
    }

    @EvdaLioField(name ="sex",columnName ="sex",type ="Integer",remark ="性别",required =false,maxLength =10
	,fixed = 0,order =10)
    public Integer getSex() {
        return getInt("sex");
    }

    public M setPinyin(String pinyin) {
        set("pinyin", pinyin);
        return (M) this;
    }

    @EvdaLioField(name ="pinyin",columnName ="pinyin",type ="String",remark ="拼音码",required =false,maxLength =255
	,fixed = 0,order =11)
    public String getPinyin() {
        return getStr("pinyin");
    }

    /**
     * Roles are held in one String of up to 255 characters, although the remark describes a
     * one-to-many relation. Any list encoding inside the string is not parsed here, and the same
     * holds for posts.
     */
    public M setRoles(String roles) {
        set("roles", roles);
        return (M) this;
    }

    @EvdaLioField(name ="roles",columnName ="roles",type ="String",remark ="角色 一对多",required =false,maxLength =255
	,fixed = 0,order =12)
    public String getRoles() {
        return getStr("roles");
    }

    /**
     * System-administrator flag. It is required in the metadata and is stored as given, with no
     * check against roles.
     */
    public M setIsSystemAdmin(Boolean isSystemAdmin) {
        set("is_system_admin", isSystemAdmin);
        return (M) this;
    }

    @EvdaLioField(name ="isSystemAdmin",columnName ="is_system_admin",type ="Boolean",remark ="是否系统超级管理员",required =true,maxLength =1
	,fixed = 0,order =13)
    public Boolean getIsSystemAdmin() {
        return getBoolean("is_system_admin");
    }

    /**
     * Creator id. Like every Long getter in this class, its getter is serialized to JSON as a
     * string.
     */
    public M setCreateUserId(Long createUserId) {
        set("create_user_id", createUserId);
        return (M) this;
    }

    @EvdaLioField(name ="createUserId",columnName ="create_user_id",type ="Long",remark ="创建人",required =true,maxLength =19
	,fixed = 0,order =14)
    @JSONField(serializeUsing= ToStringSerializer.class)
    public Long getCreateUserId() {
        return getLong("create_user_id");
    }

    /**
     * Salt value of up to 128 characters. It is optional in the metadata, unlike password, which
     * is required.
     */
    public M setPwdSalt(String pwdSalt) {
        set("pwd_salt", pwdSalt);
        return (M) this;
    }

    @EvdaLioField(name ="pwdSalt",columnName ="pwd_salt",type ="String",remark ="密码盐值",required =false,maxLength =128
	,fixed = 0,order =15)
    public String getPwdSalt() {
        return getStr("pwd_salt");
    }

    /**
     * The login_* setters from here through setIsRemoteLogin only store values. Nothing here
     * compares a new login with earlier ones, so is_remote_login holds whatever the caller passes.
     */
    public M setLoginIp(String loginIp) {
        set("login_ip", loginIp);
        return (M) this;
    }

    @EvdaLioField(name ="loginIp",columnName ="login_ip",type ="String",remark ="最后登录IP",required =false,maxLength =255
	,fixed = 0,order =16)
    public String getLoginIp() {
        return getStr("login_ip");
    }

    /**
     * Last-login timestamp. Its metadata matches the other Date columns: maxLength 23, fixed 3.
     */
    public M setLoginTime(Date loginTime) {
        set("login_time", loginTime);
        return (M) this;
    }

    @EvdaLioField(name ="loginTime",columnName ="login_time",type ="Date",remark ="最后登录时间",required =false,maxLength =23
	,fixed = 3,order =17)
    public Date getLoginTime() {
        return getDate("login_time");
    }

    public M setLoginCity(String loginCity) {
        set("login_city", loginCity);
        return (M) this;
    }

    @EvdaLioField(name ="loginCity",columnName ="login_city",type ="String",remark ="最后登录城市",required =false,maxLength =40
	,fixed = 0,order =18)
    public String getLoginCity() {
        return getStr("login_city");
    }

    public M setLoginProvince(String loginProvince) {
        set("login_province", loginProvince);
        return (M) this;
    }

    @EvdaLioField(name ="loginProvince",columnName ="login_province",type ="String",remark ="最后登录省份",required =false,maxLength =40
	,fixed = 0,order =19)
    public String getLoginProvince() {
        return getStr("login_province");
    }

    public M setLoginCountry(String loginCountry) {
        set("login_country", loginCountry);
        return (M) this;
    }

    @EvdaLioField(name ="loginCountry",columnName ="login_country",type ="String",remark ="最后登录国家",required =false,maxLength =40
	,fixed = 0,order =20)
    public String getLoginCountry() {
        return getStr("login_country");
    }

    /**
     * Optional flag. It is set independently of the login IP and location fields above.
     */
    public M setIsRemoteLogin(Boolean isRemoteLogin) {
        set("is_remote_login", isRemoteLogin);
        return (M) this;
    }

    @EvdaLioField(name ="isRemoteLogin",columnName ="is_remote_login",type ="Boolean",remark ="是否异地登录",required =false,maxLength =1
	,fixed = 0,order =21)
    public Boolean getIsRemoteLogin() {
        return getBoolean("is_remote_login");
    }

    /**
     * dept_id and dept_path are separate columns. Setting one does not update the other, so
     * keeping them consistent is up to the caller.
     */
    public M setDeptId(Long deptId) {
        set("dept_id", deptId);
        return (M) this;
    }

    @EvdaLioField(name ="deptId",columnName ="dept_id",type ="Long",remark ="部门ID",required =false,maxLength =19
	,fixed = 0,order =22)
    @JSONField(serializeUsing= ToStringSerializer.class)
    public Long getDeptId() {
        return getLong("dept_id");
    }

    /**
     * Post ids kept as a single String of up to 255 characters, not as a list type.
     */
    public M setPosts(String posts) {
        set("posts", posts);
        return (M) this;
    }

    @EvdaLioField(name ="posts",columnName ="posts",type ="String",remark ="岗位IDS",required =false,maxLength =255
	,fixed = 0,order =23)
    public String getPosts() {
        return getStr("posts");
    }

    public M setDeptPath(String deptPath) {
        set("dept_path", deptPath);
        return (M) this;
    }

    @EvdaLioField(name ="deptPath",columnName ="dept_path",type ="String",remark ="部门路径",required =false,maxLength =255
	,fixed = 0,order =24)
    public String getDeptPath() {
        return getStr("dept_path");
    }

    /**
     * Update time and update user id are both required in the metadata. Neither is refreshed
     * automatically when other setters run.
     */
    public M setUpdateTime(Date updateTime) {
        set("update_time", updateTime);
        return (M) this;
    }

    @EvdaLioField(name ="updateTime",columnName ="update_time",type ="Date",remark ="更新时间",required =true,maxLength =23
	,fixed = 3,order =25)
    public Date getUpdateTime() {
        return getDate("update_time");
    }

    public M setUpdateUserId(Long updateUserId) {
        set("update_user_id", updateUserId);
        return (M) this;
    }

    @EvdaLioField(name ="updateUserId",columnName ="update_user_id",type ="Long",remark ="更新人ID",required =true,maxLength =19
	,fixed = 0,order =26)
    @JSONField(serializeUsing= ToStringSerializer.class)
    public Long getUpdateUserId() {
        return getLong("update_user_id");
    }

    /**
     * setPassword does not touch this column; it changes only when this setter is called.
     */
    public M setLastPwdUpdateTime(Date lastPwdUpdateTime) {
        set("last_pwd_update_time", lastPwdUpdateTime);
        return (M) this;
    }

    @EvdaLioField(name ="lastPwdUpdateTime",columnName ="last_pwd_update_time",type ="Date",remark ="最近一次密码修改时间",required =false,maxLength =23
	,fixed = 3,order =27)
    public Date getLastPwdUpdateTime() {
        return getDate("last_pwd_update_time");
    }

    /**
     * The parameter is named module, but the value is written to the of_module column.
     * setOfModuleLink does the same with moduleLink and of_module_link.
     */
    public M setOfModule(Integer module) {
        set("of_module", module);
        return (M) this;
    }

    @EvdaLioField(name ="ofModule",columnName ="of_module",type ="Integer",remark ="所属模块",required =true,maxLength =40
	,fixed = 0,order =14)
    public Integer getOfModule() {
        return getInt("of_module");
    }

    /**
     * Stored as a String of up to 40 characters; it is optional, while of_module is required.
     */
    public M setOfModuleLink(String moduleLink) {
        set("of_module_link", moduleLink);
        return (M) this;
    }

    @EvdaLioField(name ="ofModuleLink",columnName ="of_module_link",type ="String",remark ="所属模块指向关联",required =false,maxLength =40
	,fixed = 0,order =15)
    public String getOfModuleLink() {
        return getStr("of_module_link");
    }

    /**
     * The remark marks this as a work number of up to 20 characters. No uniqueness or format is
     * checked here.
     */
    public M setSn(String sn) {
        set("sn", sn);
        return (M) this;
    }

    @EvdaLioField(name ="sn",columnName ="sn",type ="String",remark ="工号",required =false,maxLength =20
	,fixed = 0,order =28)
    public String getSn() {
        return getStr("sn");
    }

    /**
     * Stored as given. It is not derived from any other column in this class.
     */
    public M setAge(Integer age) {
        set("age", age);
        return (M) this;
    }

    @EvdaLioField(name ="age",columnName ="age",type ="Integer",remark ="年龄",required =false,maxLength =10
	,fixed = 0,order =29)
    public Integer getAge() {
        return getInt("age");
    }

    /**
     * Holds a Long id whose getter, like getId, is serialized as a string. The remark names it the
     * user type, and BaseUserType keys its rows by a Long id, but no link between the two is
     * enforced in this class.
     */
    public M setUserTypeId(Long userTypeId) {
        set("user_type_id", userTypeId);
        return (M) this;
    }

    @EvdaLioField(name ="userTypeId",columnName ="user_type_id",type ="Long",remark ="用户类型",required =false,maxLength =19
	,fixed = 0,order =30)
    @JSONField(serializeUsing= ToStringSerializer.class)
    public Long getUserTypeId() {
        return getLong("user_type_id");
    }

    /**
     * Only stored and read back; no comparison with the current time happens here.
     */
    public M setExpirationTime(Date expirationTime) {
        set("expiration_time", expirationTime);
        return (M) this;
    }

    @EvdaLioField(name ="expirationTime",columnName ="expiration_time",type ="Date",remark ="过期时间",required =false,maxLength =23
	,fixed = 3,order =31)
    public Date getExpirationTime() {
        return getDate("expiration_time");
    }

}
