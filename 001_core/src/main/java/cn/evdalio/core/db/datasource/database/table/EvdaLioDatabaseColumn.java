/*
 * Plain serializable bean describing one database column, with a getter and setter for each field.
 * Boolean getters use the getIs form.
 */
package cn.evdalio.core.db.datasource.database.table;

import java.io.Serializable;

/**
 * 数据库表字段信息
 */
public class EvdaLioDatabaseColumn implements Serializable {
	/**
	 * A fixed id keeps already serialized instances readable after the class changes.
	 */
	private static final long serialVersionUID = -6372940156482951763L;
	// 字段名
	private String name;
	// 字段说明
	private String remark;
	// 属性名
	private String attrName;
	// java类型
	private String javaType;
	// 数据库类型 例如 decimal(10,2)
	private String type;
	// 是否主键
	private boolean isPrimaryKey;
	// 是否必填(不能为空)
	private boolean isRequired;
	// 默认值
	private String defaultValue;
	// 长度 0为未知
	private int length;
	// 小数位数 0为未知
	private int fixed;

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

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getJavaType() {
		return javaType;
	}

	public void setJavaType(String javaType) {
		this.javaType = javaType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Named getIsPrimaryKey, so bean-style property access sees the property as isPrimaryKey;
	 * getIsRequired follows the same pattern.
	 */
	public boolean getIsPrimaryKey() {
		return isPrimaryKey;
	}

	public void setIsPrimaryKey(boolean isPrimaryKey) {
		this.isPrimaryKey = isPrimaryKey;
	}

	public boolean getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getFixed() {
		return fixed;
	}

	public void setFixed(int fixed) {
		this.fixed = fixed;
	}
}
