/*
 * Plain serializable bean describing one database table, its model mapping and its list of
 * EvdaLioDatabaseColumn entries, with one getter and setter per field.
 */
package cn.evdalio.core.db.datasource.database.table;

import java.io.Serializable;
import java.util.List;

/**
 * 数据库表信息
 */
public class EvdaLioDatabaseTable implements Serializable {
	/**
	 * A fixed id keeps already serialized instances readable after the class changes.
	 */
	private static final long serialVersionUID = 3268794321563702531L;
	// 表名
	private String name;
	// 表备注
	private String remark;
	// 主键 复合主键逗号分隔
	private String primaryKey;
	// 项目中是否有映射的Model
	private boolean isMappingModel;
	// Model所在包
	private String javaPackage;
	// Model类名
	private String modelName;
	// BaseModel类名
	private String baseModelName;
	// 字段
	private List<EvdaLioDatabaseColumn> columns;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	/**
	 * Bean-style access sees this property as isMappingModel.
	 */
	public boolean getIsMappingModel() {
		return isMappingModel;
	}

	public void setIsMappingModel(boolean isMappingModel) {
		this.isMappingModel = isMappingModel;
	}

	public String getJavaPackage() {
		return javaPackage;
	}

	public void setJavaPackage(String javaPackage) {
		this.javaPackage = javaPackage;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getBaseModelName() {
		return baseModelName;
	}

	public void setBaseModelName(String baseModelName) {
		this.baseModelName = baseModelName;
	}

	public List<EvdaLioDatabaseColumn> getColumns() {
		return columns;
	}

	/**
	 * Stores the given list itself without copying it, so later changes to that list show through
	 * getColumns.
	 */
	public void setColumns(List<EvdaLioDatabaseColumn> columns) {
		this.columns = columns;
	}
}
