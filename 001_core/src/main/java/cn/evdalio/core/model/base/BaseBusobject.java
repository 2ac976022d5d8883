/*
 * Defines the columns of table base_busobject as a typed record over the generic attribute store
 * of EvdaLioBaseModel. Each constant names a column. Its setter writes through set(column, value),
 * and its getter reads the value back with the converter that matches the Java type, so both sides
 * use the same key. Setters return M, the concrete subclass bound by the self-referencing generic,
 * so calls chain on a Busobject without casts. The EvdaLioField annotations on the getters carry
 * per-column metadata: property name, type, remark, required flag, length and order.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * Model-业务对象
 * 
 *
 */
@SuppressWarnings("unchecked")
public abstract class BaseBusobject<M extends BaseBusobject<M>> extends EvdaLioBaseModel<M> {

	/**
	 * These are column names, not property names. Only ID is the same in both forms, which is why
	 * getId's annotation can pass ID as its name while the other getters use camelCase literals.
	 */
	public static final String ID = "id";
	public static final String APP_ID = "app_id";
	public static final String BUSOBJECT_CODE = "busobject_code";
	public static final String DISPLAY_NAME = "display_name";
	public static final String BUSOBJECT_NAME = "busobject_name";
	public static final String DATA_SOURCE = "data_source";
	public static final String IS_ENABLED = "is_enabled";
	public static final String VERSION_NUM = "version_num";
	public static final String CREATE_USER_ID = "create_user_id";
	public static final String CREATE_USER_NAME = "create_user_name";
	public static final String CREATE_TIME = "create_time";
	public static final String LAST_USER_ID = "last_user_id";
	public static final String LAST_USER_NAME = "last_user_name";
	public static final String LAST_UPDATE_TIME = "last_update_time";
	public static final String IS_DELETED = "is_deleted";

	/**
	 * The unchecked cast holds only while each subclass passes itself as M, as Busobject does.
	 * Chaining then yields a Busobject, for example new Busobject().setId(1L).setAppId(2L).
	 */
	public M setId(java.lang.Long id) {
		set(ID, id);
		return (M) this;
	}

	/**
	 * fastjson writes this Long as a JSON string through ToStringSerializer, so a 19-digit value
	 * is not rounded by clients that parse numbers as doubles. Every Long getter in this class
	 * does the same.
	 */
	@EvdaLioField(name = ID, columnName = ID, type = "Long", remark = "主键ID", required = true, maxLength = 19, fixed = 0, order = 1)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public java.lang.Long getId() {
		return getLong(ID);
	}

	public M setAppId(java.lang.Long appId) {
		set(APP_ID, appId);
		return (M) this;
	}

	/**
	 * maxLength 19 is the number of digits in Long.MAX_VALUE, 9223372036854775807, and every Long
	 * column here uses it.
	 */
	@EvdaLioField(name = "appId", columnName = APP_ID, type = "Long", remark = "应用系统ID", required = true, maxLength = 19, fixed = 0, order = 2)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public java.lang.Long getAppId() {
		return getLong(APP_ID);
	}

	public M setBusobjectCode(java.lang.String busobjectCode) {
		set(BUSOBJECT_CODE, busobjectCode);
		return (M) this;
	}

	@EvdaLioField(name = "busobjectCode", columnName = BUSOBJECT_CODE, type = "String", remark = "业务对象编码", required = true, maxLength = 50, fixed = 0, order = 3)
	public java.lang.String getBusobjectCode() {
		return getStr(BUSOBJECT_CODE);
	}

	public M setDisplayName(java.lang.String displayName) {
		set(DISPLAY_NAME, displayName);
		return (M) this;
	}

	@EvdaLioField(name = "displayName", columnName = DISPLAY_NAME, type = "String", remark = "显示名", required = true, maxLength = 100, fixed = 0, order = 4)
	public java.lang.String getDisplayName() {
		return getStr(DISPLAY_NAME);
	}

	public M setBusobjectName(java.lang.String busobjectName) {
		set(BUSOBJECT_NAME, busobjectName);
		return (M) this;
	}

	@EvdaLioField(name = "busobjectName", columnName = BUSOBJECT_NAME, type = "String", remark = "业务对象名称", required = true, maxLength = 50, fixed = 0, order = 5)
	public java.lang.String getBusobjectName() {
		return getStr(BUSOBJECT_NAME);
	}

	public M setDataSource(java.lang.String dataSource) {
		set(DATA_SOURCE, dataSource);
		return (M) this;
	}

	@EvdaLioField(name = "dataSource", columnName = DATA_SOURCE, type = "String", remark = "数据来源", required = true, maxLength = 50, fixed = 0, order = 6)
	public java.lang.String getDataSource() {
		return getStr(DATA_SOURCE);
	}

	public M setIsEnabled(java.lang.Boolean isEnabled) {
		set(IS_ENABLED, isEnabled);
		return (M) this;
	}

	/**
	 * The remark documents the column as 0 for disabled and 1 for enabled, while Java code sees a
	 * Boolean through getBoolean.
	 */
	@EvdaLioField(name = "isEnabled", columnName = IS_ENABLED, type = "Boolean", remark = "启用状态：0. 禁用 1. 启用", required = true, maxLength = 1, fixed = 0, order = 7)
	public java.lang.Boolean getIsEnabled() {
		return getBoolean(IS_ENABLED);
	}

	public M setVersionNum(java.lang.Integer versionNum) {
		set(VERSION_NUM, versionNum);
		return (M) this;
	}

	/**
	 * maxLength 10 matches the number of digits in Integer.MAX_VALUE, 2147483647.
	 */
	@EvdaLioField(name = "versionNum", columnName = VERSION_NUM, type = "Integer", remark = "版本号", required = true, maxLength = 10, fixed = 0, order = 8)
	public java.lang.Integer getVersionNum() {
		return getInt(VERSION_NUM);
	}

	public M setCreateUserId(java.lang.Long createUserId) {
		set(CREATE_USER_ID, createUserId);
		return (M) this;
	}

	@EvdaLioField(name = "createUserId", columnName = CREATE_USER_ID, type = "Long", remark = "创建用户ID", required = true, maxLength = 19, fixed = 0, order = 9)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public java.lang.Long getCreateUserId() {
		return getLong(CREATE_USER_ID);
	}

	public M setCreateUserName(java.lang.String createUserName) {
		set(CREATE_USER_NAME, createUserName);
		return (M) this;
	}

	@EvdaLioField(name = "createUserName", columnName = CREATE_USER_NAME, type = "String", remark = "创建用户名称", required = true, maxLength = 50, fixed = 0, order = 10)
	public java.lang.String getCreateUserName() {
		return getStr(CREATE_USER_NAME);
	}

	public M setCreateTime(java.util.Date createTime) {
		set(CREATE_TIME, createTime);
		return (M) this;
	}

	/**
	 * Both Date columns here declare maxLength 23 and fixed 3, unlike the 27 and 7 used in
	 * BaseOrg, so copying annotations between models changes the declared metadata.
	 */
	@EvdaLioField(name = "createTime", columnName = CREATE_TIME, type = "Date", remark = "创建时间", required = true, maxLength = 23, fixed = 3, order = 11)
	public java.util.Date getCreateTime() {
		return getDate(CREATE_TIME);
	}

	public M setLastUserId(java.lang.Long lastUserId) {
		set(LAST_USER_ID, lastUserId);
		return (M) this;
	}

	@EvdaLioField(name = "lastUserId", columnName = LAST_USER_ID, type = "Long", remark = "更新用户ID", required = true, maxLength = 19, fixed = 0, order = 12)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public java.lang.Long getLastUserId() {
		return getLong(LAST_USER_ID);
	}

	public M setLastUserName(java.lang.String lastUserName) {
		set(LAST_USER_NAME, lastUserName);
		return (M) this;
	}

	@EvdaLioField(name = "lastUserName", columnName = LAST_USER_NAME, type = "String", remark = "更新用户名称", required = true, maxLength = 50, fixed = 0, order = 13)
	public java.lang.String getLastUserName() {
		return getStr(LAST_USER_NAME);
	}

	public M setLastUpdateTime(java.util.Date lastUpdateTime) {
		set(LAST_UPDATE_TIME, lastUpdateTime);
		return (M) this;
	}

	@EvdaLioField(name = "lastUpdateTime", columnName = LAST_UPDATE_TIME, type = "Date", remark = "更新时间", required = true, maxLength = 23, fixed = 3, order = 14)
	public java.util.Date getLastUpdateTime() {
		return getDate(LAST_UPDATE_TIME);
	}

	public M setIsDeleted(java.lang.Boolean isDeleted) {
		set(IS_DELETED, isDeleted);
		return (M) this;
	}

	/**
	 * order values run from 1 to 15 in the same sequence as the constant list, and all fifteen
	 * fields are marked required.
	 */
	@EvdaLioField(name = "isDeleted", columnName = IS_DELETED, type = "Boolean", remark = "删除状态：0. 未删除 1. 已删除", required = true, maxLength = 1, fixed = 0, order = 15)
	public java.lang.Boolean getIsDeleted() {
		return getBoolean(IS_DELETED);
	}

}
