package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

import java.util.Date;

/**
 * 应用表 Model
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseRjApplication<M extends BaseRjApplication<M>> extends EvdaLioBaseModel<M> {

	// Each constant is both the column name and the attribute key passed to set and get, so
	// renaming one breaks the mapping to the table.
	public static final String ID = "id";
	public static final String APP_CODE = "app_code";
	public static final String SHORT_NAME = "short_name";
	public static final String APP_NAME = "app_name";
	public static final String SORT_RANK = "sort_rank";
	public static final String DESCRIPTION = "description";
	public static final String NODE_LEVEL = "node_level";
	public static final String PARENT_ID = "parent_id";
	public static final String IS_LEAF = "is_leaf";
	public static final String IS_EFFECTIVE = "is_effective";
	public static final String EFFECTIVE_DATE = "effective_date";
	public static final String DISABLE_DATE = "disable_date";
	public static final String VERSION_NUM = "version_num";
	public static final String CREATE_TIME = "create_time";
	public static final String CREATE_USER_ID = "create_user_id";
	public static final String CREATE_USER_NAME = "create_user_name";
	public static final String LAST_UPDATE_TIME = "last_update_time";
	public static final String LAST_UPDATE_ID = "last_update_id";
	public static final String LAST_UPDATE_NAME = "last_update_name";
	public static final String IS_DELETED = "is_deleted";
	public static final String ICONS = "icons";

	/**
	 * 设置 应用编号
	 * @param id 要设置的 应用编号
	 * @return 该 Model 本身
	 */
	public M setId(Long id) {
		set(ID, id);
		// The cast is unchecked and holds only while every subclass passes itself as M; it lets
		// setter calls chain and return the concrete subclass.
		return (M) this;
	}

	/**
	 * 获取 应用编号
	 */
	@EvdaLioField(name = ID, columnName = "id", type = "Long", remark = "应用编号", required = true, maxLength = 19, fixed = 0, order = 1)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public Long getId() {
		// Returns a boxed Long, so a model where the id was never set gives null even though the
		// column is required.
		return getLong(ID);
	}

	/**
	 * 设置 编码
	 * @param appCode 要设置的 编码
	 * @return 该 Model 本身
	 */
	public M setAppCode(String appCode) {
		set(APP_CODE, appCode);
		return (M) this;
	}

	/**
	 * 获取 编码
	 */
	@EvdaLioField(name = "appCode", columnName = "app_code", type = "String", remark = "编码", required = true, maxLength = 50, fixed = 0, order = 2)
	public String getAppCode() {
		return getStr(APP_CODE);
	}

	/**
	 * 设置 简称
	 * @param shortName 要设置的 简称
	 * @return 该 Model 本身
	 */
	public M setShortName(String shortName) {
		set(SHORT_NAME, shortName);
		return (M) this;
	}

	/**
	 * 获取 简称
	 */
	@EvdaLioField(name = "shortName", columnName = "short_name", type = "String", remark = "简称", required = false, maxLength = 50, fixed = 0, order = 3)
	public String getShortName() {
		return getStr(SHORT_NAME);
	}

	/**
	 * 设置 名称
	 * @param appName 要设置的 名称
	 * @return 该 Model 本身
	 */
	public M setAppName(String appName) {
		set(APP_NAME, appName);
		return (M) this;
	}

	/**
	 * 获取 名称
	 */
	@EvdaLioField(name = "appName", columnName = "app_name", type = "String", remark = "名称", required = true, maxLength = 250, fixed = 0, order = 4)
	public String getAppName() {
		return getStr(APP_NAME);
	}

	/**
	 * 设置 顺序号
	 * @param sortRank 要设置的 顺序号
	 * @return 该 Model 本身
	 */
	public M setSortRank(Integer sortRank) {
		set(SORT_RANK, sortRank);
		return (M) this;
	}

	/**
	 * 获取 顺序号
	 */
	@EvdaLioField(name = "sortRank", columnName = "sort_rank", type = "Integer", remark = "顺序号", required = true, maxLength = 10, fixed = 0, order = 5)
	public Integer getSortRank() {
		return getInt(SORT_RANK);
	}

	/**
	 * 设置 描述
	 * @param description 要设置的 描述
	 * @return 该 Model 本身
	 */
	public M setDescription(String description) {
		set(DESCRIPTION, description);
		return (M) this;
	}

	/**
	 * 获取 描述
	 */
	@EvdaLioField(name = "description", columnName = "description", type = "String", remark = "描述", required = false, maxLength = 500, fixed = 0, order = 6)
	public String getDescription() {
		return getStr(DESCRIPTION);
	}

	/**
	 * 设置 节点层次
	 * @param nodeLevel 要设置的 节点层次
	 * @return 该 Model 本身
	 */
	public M setNodeLevel(Integer nodeLevel) {
		set(NODE_LEVEL, nodeLevel);
		return (M) this;
	}

	/**
	 * 获取 节点层次
	 */
	@EvdaLioField(name = "nodeLevel", columnName = "node_level", type = "Integer", remark = "节点层次", required = true, maxLength = 10, fixed = 0, order = 7)
	public Integer getNodeLevel() {
		return getInt(NODE_LEVEL);
	}

	/**
	 * 设置 父节点
	 * @param parentId 要设置的 父节点
	 * @return 该 Model 本身
	 */
	public M setParentId(Long parentId) {
		set(PARENT_ID, parentId);
		return (M) this;
	}

	/**
	 * 获取 父节点
	 */
	@EvdaLioField(name = "parentId", columnName = "parent_id", type = "Long", remark = "父节点", required = true, maxLength = 19, fixed = 0, order = 8)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public Long getParentId() {
		return getLong(PARENT_ID);
	}

	/**
	 * 设置 叶节点(末级:1,其他:0)
	 * @param isLeaf 要设置的 叶节点(末级:1,其他:0)
	 * @return 该 Model 本身
	 */
	public M setIsLeaf(Boolean isLeaf) {
		set(IS_LEAF, isLeaf);
		return (M) this;
	}

	/**
	 * 获取 叶节点(末级:1,其他:0)
	 */
	@EvdaLioField(name = "isLeaf", columnName = "is_leaf", type = "Boolean", remark = "叶节点(末级:1,其他:0)", required = true, maxLength = 1, fixed = 0, order = 9)
	public Boolean getIsLeaf() {
		return getBoolean(IS_LEAF);
	}

	/**
	 * 设置 是否生效(0:失效,1:生效)
	 * @param isEffective 要设置的 是否生效(0:失效,1:生效)
	 * @return 该 Model 本身
	 */
	public M setIsEffective(Boolean isEffective) {
		set(IS_EFFECTIVE, isEffective);
		return (M) this;
	}

	/**
	 * 获取 是否生效(0:失效,1:生效)
	 */
	@EvdaLioField(name = "isEffective", columnName = "is_effective", type = "Boolean", remark = "是否生效(0:失效,1:生效)", required = true, maxLength = 1, fixed = 0, order = 10)
	public Boolean getIsEffective() {
		return getBoolean(IS_EFFECTIVE);
	}

	/**
	 * 设置 生效日期
	 * @param effectiveDate 要设置的 生效日期
	 * @return 该 Model 本身
	 */
	public M setEffectiveDate(Date effectiveDate) {
		set(EFFECTIVE_DATE, effectiveDate);
		return (M) this;
	}

	/**
	 * 获取 生效日期
	 */
	@EvdaLioField(name = "effectiveDate", columnName = "effective_date", type = "Date", remark = "生效日期", required = true, maxLength = 10, fixed = 0, order = 11)
	public Date getEffectiveDate() {
		return getDate(EFFECTIVE_DATE);
	}

	/**
	 * 设置 失效日期
	 * @param disableDate 要设置的 失效日期
	 * @return 该 Model 本身
	 */
	public M setDisableDate(Date disableDate) {
		set(DISABLE_DATE, disableDate);
		return (M) this;
	}

	/**
	 * 获取 失效日期
	 */
	@EvdaLioField(name = "disableDate", columnName = "disable_date", type = "Date", remark = "失效日期", required = true, maxLength = 10, fixed = 0, order = 12)
	public Date getDisableDate() {
		return getDate(DISABLE_DATE);
	}

	/**
	 * 设置 版本号
	 * @param versionNum 要设置的 版本号
	 * @return 该 Model 本身
	 */
	public M setVersionNum(Integer versionNum) {
		set(VERSION_NUM, versionNum);
		return (M) this;
	}

	/**
	 * 获取 版本号
	 */
	@EvdaLioField(name = "versionNum", columnName = "version_num", type = "Integer", remark = "版本号", required = true, maxLength = 10, fixed = 0, order = 13)
	public Integer getVersionNum() {
		return getInt(VERSION_NUM);
	}

	/**
	 * 设置 创建时间
	 * @param createTime 要设置的 创建时间
	 * @return 该 Model 本身
	 */
	public M setCreateTime(Date createTime) {
		set(CREATE_TIME, createTime);
		return (M) this;
	}

	/**
	 * 获取 创建时间
	 */
	@EvdaLioField(name = "createTime", columnName = "create_time", type = "Date", remark = "创建时间", required = true, maxLength = 23, fixed = 3, order = 14)
	public Date getCreateTime() {
		return getDate(CREATE_TIME);
	}

	/**
	 * 设置 创建人ID
	 * @param createUserId 要设置的 创建人ID
	 * @return 该 Model 本身
	 */
	public M setCreateUserId(Long createUserId) {
		set(CREATE_USER_ID, createUserId);
		return (M) this;
	}

	/**
	 * 获取 创建人ID
	 */
	@EvdaLioField(name = "createUserId", columnName = "create_user_id", type = "Long", remark = "创建人ID", required = true, maxLength = 19, fixed = 0, order = 15)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public Long getCreateUserId() {
		return getLong(CREATE_USER_ID);
	}

	/**
	 * 设置 创建人
	 * @param createUserName 要设置的 创建人
	 * @return 该 Model 本身
	 */
	public M setCreateUserName(String createUserName) {
		set(CREATE_USER_NAME, createUserName);
		return (M) this;
	}

	/**
	 * 获取 创建人
	 */
	@EvdaLioField(name = "createUserName", columnName = "create_user_name", type = "String", remark = "创建人", required = true, maxLength = 100, fixed = 0, order = 16)
	public String getCreateUserName() {
		return getStr(CREATE_USER_NAME);
	}

	/**
	 * 设置 最后更新时间
	 * @param lastUpdateTime 要设置的 最后更新时间
	 * @return 该 Model 本身
	 */
	public M setLastUpdateTime(Date lastUpdateTime) {
		set(LAST_UPDATE_TIME, lastUpdateTime);
		return (M) this;
	}

	/**
	 * 获取 最后更新时间
	 */
	@EvdaLioField(name = "lastUpdateTime", columnName = "last_update_time", type = "Date", remark = "最后更新时间", required = false, maxLength = 23, fixed = 3, order = 17)
	public Date getLastUpdateTime() {
		return getDate(LAST_UPDATE_TIME);
	}

	/**
	 * 设置 最后更新人ID
	 * @param lastUpdateId 要设置的 最后更新人ID
	 * @return 该 Model 本身
	 */
	public M setLastUpdateId(Long lastUpdateId) {
		set(LAST_UPDATE_ID, lastUpdateId);
		return (M) this;
	}

	/**
	 * 获取 最后更新人ID
	 */
	@EvdaLioField(name = "lastUpdateId", columnName = "last_update_id", type = "Long", remark = "最后更新人ID", required = false, maxLength = 19, fixed = 0, order = 18)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public Long getLastUpdateId() {
		return getLong(LAST_UPDATE_ID);
	}

	/**
	 * 设置 最后更新人
	 * @param lastUpdateName 要设置的 最后更新人
	 * @return 该 Model 本身
	 */
	public M setLastUpdateName(String lastUpdateName) {
		set(LAST_UPDATE_NAME, lastUpdateName);
		return (M) this;
	}

	/**
	 * 获取 最后更新人
	 */
	@EvdaLioField(name = "lastUpdateName", columnName = "last_update_name", type = "String", remark = "最后更新人", required = false, maxLength = 100, fixed = 0, order = 19)
	public String getLastUpdateName() {
		return getStr(LAST_UPDATE_NAME);
	}

	/**
	 * 设置 删除标识 0：未删除 1：删除
	 * @param isDeleted 要设置的 删除标识 0：未删除 1：删除
	 * @return 该 Model 本身
	 */
	public M setIsDeleted(Boolean isDeleted) {
		set(IS_DELETED, isDeleted);
		return (M) this;
	}

	/**
	 * 获取 删除标识 0：未删除 1：删除
	 */
	@EvdaLioField(name = "isDeleted", columnName = "is_deleted", type = "Boolean", remark = "删除标识 0：未删除 1：删除", required = true, maxLength = 1, fixed = 0, order = 20)
	public Boolean getIsDeleted() {
		return getBoolean(IS_DELETED);
	}

	/**
	 * 设置 图标
	 * @param icons 要设置的 图标
	 * @return 该 Model 本身
	 */
	public M setIcons(String icons) {
		set(ICONS, icons);
		return (M) this;
	}

	/**
	 * 获取 图标
	 */
	@EvdaLioField(name = "icons", columnName = "icons", type = "String", remark = "图标", required = false, maxLength = 50, fixed = 0, order = 21)
	public String getIcons() {
		return getStr(ICONS);
	}

}
