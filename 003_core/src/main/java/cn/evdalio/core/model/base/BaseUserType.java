/*
 * Describes a user-type record using the same pattern as the user model. Setters pass a column
 * name and a value to the inherited set and return this as M for chaining. Getters read the key
 * back through inherited typed readers. An EvdaLioField annotation on each getter records the
 * column metadata, with order running from 1 to 14. Long id columns are serialized by fastjson as
 * strings. Besides the code, name and flags, the record carries creator and last-updater audit
 * columns, a deletion flag and a version number.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

import java.util.Date;

/**
 *  用户类型
 */
public abstract class BaseUserType<M extends BaseUserType<M>> extends EvdaLioBaseModel<M> {

    /**
     * Column-name constants. The accessors below use matching string literals, so a rename must
     * change both places.
     */
    public static final String ID = "id";
    public static final String USERTYPE_CODE = "usertype_code";
    public static final String USERTYPE_NAME = "usertype_name";
    public static final String IS_INNER = "is_inner";
    public static final String IS_SYS_PRESET = "is_sys_preset";
    public static final String IS_ENABLED = "is_enabled";
    public static final String CREATE_TIME = "create_time";
    public static final String CREATE_USER_ID = "create_user_id";
    public static final String CREATE_USER_NAME = "create_user_name";
    public static final String LAST_UPDATE_TIME = "last_update_time";
    public static final String LAST_UPDATE_ID = "last_update_id";
    public static final String LAST_UPDATE_NAME = "last_update_name";
    public static final String IS_DELETED = "is_deleted";
    public static final String VERSION_NUM = "version_num";

    /**
     * Returns this cast to M; the unchecked cast is correct only when a subclass declares itself
     * as M.
     */
    public M setId(Long id) {
        set("id", id);
        return (M) this;
    }

    @EvdaLioField(name ="id",columnName ="id",type ="Long",remark ="主键ID",required =true,maxLength =19
	,fixed = 0,order =1)
    @JSONField(serializeUsing= ToStringSerializer.class)
    public Long getId() {
        return getLong("id");
    }

    /**
     * The code is required, with a maximum of 50 characters, while the name is optional, with a
     * maximum of 100. No uniqueness of the code is checked here.
     */
    public M setUsertypeCode(String usertypeCode) {
        set("usertype_code", usertypeCode);
        return (M) this;
    }

    @EvdaLioField(name ="usertypeCode",columnName ="usertype_code",type ="String",remark ="编码",required =true,maxLength =50
	,fixed = 0,order =2)
    public String getUsertypeCode() {
        return getStr("usertype_code");
    }

    public M setUsertypeName(String usertypeName) {
        set("usertype_name", usertypeName);
        return (M) this;
    }

    @EvdaLioField(name ="usertypeName",columnName ="usertype_name",type ="String",remark ="名称",required =false,maxLength =100
	,fixed = 0,order =3)
    public String getUsertypeName() {
        return getStr("usertype_name");
    }

    /**
     * The remark documents 0 for people outside the enterprise and 1 for people inside. The
     * accessors expose the value as a Boolean rather than as those codes.
     */
    public M setIsInner(Boolean isInner) {
        set("is_inner", isInner);
        return (M) this;
    }

    @EvdaLioField(name ="isInner",columnName ="is_inner",type ="Boolean",remark ="用户标识:  0. 企业外部人员 1. 企业内部人员",required =true,maxLength =1
	,fixed = 0,order =4)
    public Boolean getIsInner() {
        return getBoolean("is_inner");
    }

    /**
     * Preset flag. Like is_inner and is_enabled it is required, and its remark gives 0/1 meanings,
     * but it is read and written as a Boolean.
     */
    public M setIsSysPreset(Boolean isSysPreset) {
        set("is_sys_preset", isSysPreset);
        return (M) this;
    }

    @EvdaLioField(name ="isSysPreset",columnName ="is_sys_preset",type ="Boolean",remark ="是否系统预置：0. 否 1. 是",required =true,maxLength =1
	,fixed = 0,order =5)
    public Boolean getIsSysPreset() {
        return getBoolean("is_sys_preset");
    }

    public M setIsEnabled(Boolean isEnabled) {
        set("is_enabled", isEnabled);
        return (M) this;
    }

    @EvdaLioField(name ="isEnabled",columnName ="is_enabled",type ="Boolean",remark ="是否启用: 0. 禁用 1. 启用",required =true,maxLength =1
	,fixed = 0,order =6)
    public Boolean getIsEnabled() {
        return getBoolean("is_enabled");
    }

    public M setCreateTime(Date createTime) {
        set("create_time", createTime);
        return (M) this;
    }

    @EvdaLioField(name ="createTime",columnName ="create_time",type ="Date",remark ="创建时间",required =true,maxLength =23
	,fixed = 3,order =7)
    public Date getCreateTime() {
        return getDate("create_time");
    }

    /**
     * The creator's id and name are separate required columns. Setting the id does not fill in the
     * name, so callers set both.
     */
    public M setCreateUserId(Long createUserId) {
        set("create_user_id", createUserId);
        return (M) this;
    }

    @EvdaLioField(name ="createUserId",columnName ="create_user_id",type ="Long",remark ="创建人ID",required =true,maxLength =19
	,fixed = 0,order =8)
    @JSONField(serializeUsing= ToStringSerializer.class)
    public Long getCreateUserId() {
        return getLong("create_user_id");
    }

    public M setCreateUserName(String createUserName) {
        set("create_user_name", createUserName);
        return (M) this;
    }

    @EvdaLioField(name ="createUserName",columnName ="create_user_name",type ="String",remark ="创建人",required =true,maxLength =30
	,fixed = 0,order =9)
    public String getCreateUserName() {
        return getStr("create_user_name");
    }

    /**
     * Last-update time, id and name form a second audit group that is independent of the creation
     * columns. Each must be set explicitly.
     */
    public M setLastUpdateTime(Date lastUpdateTime) {
        set("last_update_time", lastUpdateTime);
        return (M) this;
    }

    @EvdaLioField(name ="lastUpdateTime",columnName ="last_update_time",type ="Date",remark ="最后更新时间",required =true,maxLength =23
	,fixed = 3,order =10)
    public Date getLastUpdateTime() {
        return getDate("last_update_time");
    }

    public M setLastUpdateId(Long lastUpdateId) {
        set("last_update_id", lastUpdateId);
        return (M) this;
    }

    @EvdaLioField(name ="lastUpdateId",columnName ="last_update_id",type ="Long",remark ="最后更新人ID",required =true,maxLength =19
	,fixed = 0,order =11)
    @JSONField(serializeUsing= ToStringSerializer.class)
    public Long getLastUpdateId() {
        return getLong("last_update_id");
    }

    public M setLastUpdateName(String lastUpdateName) {
        set("last_update_name", lastUpdateName);
        return (M) this;
    }

    @EvdaLioField(name ="lastUpdateName",columnName ="last_update_name",type ="String",remark ="最后更新人",required =true,maxLength =30
	,fixed = 0,order =12)
    public String getLastUpdateName() {
        return getStr("last_update_name");
    }

    /**
     * This is only a flag. Setting it true changes the stored is_deleted value; nothing in this
     * class removes the record or filters on it.
     */
    public M setIsDeleted(Boolean isDeleted) {
        set("is_deleted", isDeleted);
        return (M) this;
    }

    @EvdaLioField(name ="isDeleted",columnName ="is_deleted",type ="Boolean",remark ="删除标识 0：未删除 1：删除",required =true,maxLength =1
	,fixed = 0,order =13)
    public Boolean getIsDeleted() {
        return getBoolean("is_deleted");
    }

    /**
     * Stored as a plain Integer. No increment happens here, so any version change is made by
     * callers through this setter.
     */
    public M setVersionNum(Integer versionNum) {
        set("version_num", versionNum);
        return (M) this;
    }

    @EvdaLioField(name ="versionNum",columnName ="version_num",type ="Integer",remark ="版本号",required =true,maxLength =10
	,fixed = 0,order =14)
    public Integer getVersionNum() {
        return getInt("version_num");
    }

}
