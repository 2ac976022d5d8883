/*
 * Defines the columns of table jb_org as typed accessors over EvdaLioBaseModel's attribute store,
 * using column-name constants as the keys for paired set and get calls. Setters return the
 * concrete subclass M, so calls chain, as with Org. Getters carry EvdaLioField metadata, and
 * fastjson serializes the Long getters as strings. The organization code and name getters
 * implement methods declared by a supertype, which lets code typed against that supertype read
 * them from an Org.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * Model-组织
 * 
 *
 */
@SuppressWarnings("unchecked")
public abstract class BaseOrg<M extends BaseOrg<M>> extends EvdaLioBaseModel<M> {

	/**
	 * Each constant serves both as the attribute key and as the annotation's columnName, so
	 * renaming a column means changing only this value.
	 */
	public static final String ID = "id";
	public static final String ORG_CODE = "org_code";
	public static final String ORG_NAME = "org_name";
	public static final String U8_ALIAS = "u8_alias";
	public static final String U8_DBNAME = "u8_dbname";
	public static final String ENABLE = "enable";
	public static final String ENABLE_TIME = "enable_time";
	public static final String CREATE_TIME = "create_time";
	public static final String USER_ID = "user_id";
	public static final String UPDATE_TIME = "update_time";
	public static final String UPDATE_USER_ID = "update_user_id";
	public static final String REMARK = "remark";
	public static final String IS_DEFAULT = "is_default";

	public M setId(java.lang.Long id) {
		set(ID, id);
		return (M) this;
	}

	@EvdaLioField(name = ID, columnName = ID, type = "Long", remark = "主键ID", required = true, maxLength = 19, fixed = 0, order = 1)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public java.lang.Long getId() {
		return getLong(ID);
	}

	public M setOrgCode(java.lang.String orgCode) {
		set(ORG_CODE, orgCode);
		return (M) this;
	}

	@Override
	@EvdaLioField(name = "orgCode", columnName = ORG_CODE, type = "String", remark = "组织编码", required = true, maxLength = 30, fixed = 0, order = 2)
	public java.lang.String getOrgCode() {
		return getStr(ORG_CODE);
	}

	public M setOrgName(java.lang.String orgName) {
		set(ORG_NAME, orgName);
		return (M) this;
	}

	/**
	 * Same supertype contract as getOrgCode.
	 */
	@Override
	@EvdaLioField(name = "orgName", columnName = ORG_NAME, type = "String", remark = "组织名称", required = true, maxLength = 50, fixed = 0, order = 3)
	public java.lang.String getOrgName() {
		return getStr(ORG_NAME);
	}

	public M setU8Alias(java.lang.String u8Alias) {
		set(U8_ALIAS, u8Alias);
		return (M) this;
	}

	/**
	 * The U8 alias and database name are both required strings, capped at 20 and 50 characters.
	 */
	@EvdaLioField(name = "u8Alias", columnName = U8_ALIAS, type = "String", remark = "U8数据源别名", required = true, maxLength = 20, fixed = 0, order = 4)
	public java.lang.String getU8Alias() {
		return getStr(U8_ALIAS);
	}

	public M setU8Dbname(java.lang.String u8Dbname) {
		set(U8_DBNAME, u8Dbname);
		return (M) this;
	}

	@EvdaLioField(name = "u8Dbname", columnName = U8_DBNAME, type = "String", remark = "U8数据库名", required = true, maxLength = 50, fixed = 0, order = 5)
	public java.lang.String getU8Dbname() {
		return getStr(U8_DBNAME);
	}

	public M setEnable(java.lang.Boolean enable) {
		set(ENABLE, enable);
		return (M) this;
	}

	@EvdaLioField(name = "enable", columnName = ENABLE, type = "Boolean", remark = "是否启用: 1. 是 0. 否", required = true, maxLength = 1, fixed = 0, order = 6)
	public java.lang.Boolean getEnable() {
		return getBoolean(ENABLE);
	}

	public M setEnableTime(java.util.Date enableTime) {
		set(ENABLE_TIME, enableTime);
		return (M) this;
	}

	/**
	 * enableTime is one of only two optional fields, the other being remark; every other column is
	 * required.
	 */
	@EvdaLioField(name = "enableTime", columnName = ENABLE_TIME, type = "Date", remark = "启用时间", required = false, maxLength = 27, fixed = 7, order = 7)
	public java.util.Date getEnableTime() {
		return getDate(ENABLE_TIME);
	}

	public M setCreateTime(java.util.Date createTime) {
		set(CREATE_TIME, createTime);
		return (M) this;
	}

	/**
	 * All three Date columns declare maxLength 27 and fixed 7, unlike the 23 and 3 in
	 * BaseBusobject.
	 */
	@EvdaLioField(name = "createTime", columnName = CREATE_TIME, type = "Date", remark = "创建时间", required = true, maxLength = 27, fixed = 7, order = 8)
	public java.util.Date getCreateTime() {
		return getDate(CREATE_TIME);
	}

	public M setUserId(java.lang.Long userId) {
		set(USER_ID, userId);
		return (M) this;
	}

	/**
	 * The creator is stored as user_id, not create_user_id as in BaseBusobject, so shared code
	 * cannot use one column name for both models.
	 */
	@EvdaLioField(name = "userId", columnName = USER_ID, type = "Long", remark = "创建用户ID", required = true, maxLength = 19, fixed = 0, order = 9)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public java.lang.Long getUserId() {
		return getLong(USER_ID);
	}

	public M setUpdateTime(java.util.Date updateTime) {
		set(UPDATE_TIME, updateTime);
		return (M) this;
	}

	@EvdaLioField(name = "updateTime", columnName = UPDATE_TIME, type = "Date", remark = "修改时间", required = true, maxLength = 27, fixed = 7, order = 10)
	public java.util.Date getUpdateTime() {
		return getDate(UPDATE_TIME);
	}

	public M setUpdateUserId(java.lang.Long updateUserId) {
		set(UPDATE_USER_ID, updateUserId);
		return (M) this;
	}

	/**
	 * Long ids, here and in getId and getUserId, go to JSON as strings through ToStringSerializer.
	 */
	@EvdaLioField(name = "updateUserId", columnName = UPDATE_USER_ID, type = "Long", remark = "更新用户ID", required = true, maxLength = 19, fixed = 0, order = 11)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public java.lang.Long getUpdateUserId() {
		return getLong(UPDATE_USER_ID);
	}

	public M setRemark(java.lang.String remark) {
		set(REMARK, remark);
		return (M) this;
	}

	@EvdaLioField(name = "remark", columnName = REMARK, type = "String", remark = "备注", required = false, maxLength = 200, fixed = 0, order = 12)
	public java.lang.String getRemark() {
		return getStr(REMARK);
	}

	public M setIsDefault(java.lang.Boolean isDefault) {
		set(IS_DEFAULT, isDefault);
		return (M) this;
	}

	/**
	 * isDefault is stored as a Boolean, and the remark documents 0 as no and 1 as yes. order ends
	 * at 13, matching the thirteen constants.
	 */
	@EvdaLioField(name = "isDefault", columnName = IS_DEFAULT, type = "Boolean", remark = "是否默认：0. 否 1. 是", required = true, maxLength = 1, fixed = 0, order = 13)
	public java.lang.Boolean getIsDefault() {
		return getBoolean(IS_DEFAULT);
	}

}
