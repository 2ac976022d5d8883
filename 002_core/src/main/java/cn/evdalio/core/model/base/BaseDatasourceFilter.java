/*
 * Typed accessors for a record that excludes tables of one named data source configuration, either
 * by exact table name, by contained text or by regular expression, together with the users who
 * created and updated the record. Setters write the snake_case column through set() and return M
 * for chaining, and getters read the value back.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 数据源表过滤
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseDatasourceFilter<M extends BaseDatasourceFilter<M>> extends EvdaLioBaseModel<M> {
	public M setId(Long id) {
		set("id", id);
		// Returns this cast to M, so a chain such as setName(...).setConfigName(...) keeps the
		// subclass type.
		return (M)this;
	}

	// ToStringSerializer writes the Long id to JSON as a string, so 19-digit values survive
	// JavaScript's 2^53 integer limit.
	@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	public M setName(String name) {
		set("name", name);
		return (M)this;
	}

	@EvdaLioField(name="name",columnName="name",type="String",remark="名称",required=true,maxLength=255,fixed=0,order=2)
	public String getName() {
		return getStr("name");
	}

	public M setConfigName(String configName) {
		set("config_name", configName);
		return (M)this;
	}

	// required=true only describes the column; like every setter here, this one accepts null.
	@EvdaLioField(name="configName",columnName="config_name",type="String",remark="数据源配置名",required=true,maxLength=100,fixed=0,order=3)
	public String getConfigName() {
		return getStr("config_name");
	}

	public M setTableNameFilter(String tableNameFilter) {
		set("table_name_filter", tableNameFilter);
		return (M)this;
	}

	// Each of the three exclusion columns allows 1000 characters per the metadata and is stored as
	// one string; these accessors do not parse or split it.
	@EvdaLioField(name="tableNameFilter",columnName="table_name_filter",type="String",remark="排除的表名",required=false,maxLength=1000,fixed=0,order=4)
	public String getTableNameFilter() {
		return getStr("table_name_filter");
	}

	public M setTableNameContains(String tableNameContains) {
		set("table_name_contains", tableNameContains);
		return (M)this;
	}

	@EvdaLioField(name="tableNameContains",columnName="table_name_contains",type="String",remark="排除包含的字符",required=false,maxLength=1000,fixed=0,order=5)
	public String getTableNameContains() {
		return getStr("table_name_contains");
	}

	public M setTableNamePatterns(String tableNamePatterns) {
		set("table_name_patterns", tableNamePatterns);
		return (M)this;
	}

	@EvdaLioField(name="tableNamePatterns",columnName="table_name_patterns",type="String",remark="排除的正则",required=false,maxLength=1000,fixed=0,order=6)
	public String getTableNamePatterns() {
		return getStr("table_name_patterns");
	}

	public M setCreateUserId(Long createUserId) {
		set("create_user_id", createUserId);
		return (M)this;
	}

	// Both user ID getters use the same string serializer as the primary key.
	@EvdaLioField(name="createUserId",columnName="create_user_id",type="Long",remark="创建人",required=false,maxLength=19,fixed=0,order=7)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getCreateUserId() {
		return getLong("create_user_id");
	}

	public M setUpdateUserId(Long updateUserId) {
		set("update_user_id", updateUserId);
		return (M)this;
	}

	@EvdaLioField(name="updateUserId",columnName="update_user_id",type="Long",remark="更新人",required=false,maxLength=19,fixed=0,order=8)
	@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getUpdateUserId() {
		return getLong("update_user_id");
	}
}
