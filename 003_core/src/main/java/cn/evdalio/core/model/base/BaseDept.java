/*
 * Maps a department row onto the attribute map inherited from EvdaLioBaseModel, using the same
 * pattern as the permission models: setters store under literal column names and return this cast
 * to M for chaining, getters read the same keys back through typed accessors. Departments form a
 * tree through pid, with a separately stored dept_path and a sort_rank for ordering siblings.
 * Unlike the permission bases, no column-name constants are declared here, so queries must spell
 * the column names out. EvdaLioField metadata marks which columns are required; leader, contact
 * and address fields, remark, dept_path, timestamps and corperateType are optional.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

import java.util.Date;

/**
 * 部门表 Model
 */
@SuppressWarnings("serial")
public abstract class BaseDept<M extends BaseDept<M>> extends EvdaLioBaseModel<M>{ 

	/**
	 * Returns this cast to M so a subclass can chain setters; the cast is unchecked and depends on
	 * the subclass declaring itself as M.
	 */
	public M setId(Long id) {
		this.set("id", id);
		return (M)this;
	}

    /**
     * ToStringSerializer turns the Long into a JSON string so 19-digit ids survive clients that
     * parse numbers as doubles.
     */
    @EvdaLioField(name="id", columnName="id", type="Long", remark="主键ID", required=true, maxLength=19, fixed=0, order=1)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public Long getId() {
		return this.getLong("id");
	}
	public M setName(String name) {
		this.set("name", name);
		return (M)this;
	}

    @EvdaLioField(name="name", columnName="name", type="String", remark="部门名称", required=true, maxLength=40, fixed=0, order=2)
	public String getName() {
		return this.getStr("name");
	}
	public M setFullName(String fullName) {
		this.set("full_name", fullName);
		return (M)this;
	}

    @EvdaLioField(name="fullName", columnName="full_name", type="String", remark="全称", required=true, maxLength=40, fixed=0, order=3)
	public String getFullName() {
		return this.getStr("full_name");
	}
	/**
	 * Parent link that builds the department tree; it is marked required, so even a top-level
	 * department needs some value here, and this class does not choose one.
	 */
	public M setPid(Long pid) {
		this.set("pid", pid);
		return (M)this;
	}

    /**
     * Serialized as a string for the same precision reason as id, so the front end can match a
     * child's pid against a parent's id as text.
     */
    @EvdaLioField(name="pid", columnName="pid", type="Long", remark="父级ID", required=true, maxLength=19, fixed=0, order=4)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public Long getPid() {
		return this.getLong("pid");
	}
	public M setType(String type) {
		this.set("type", type);
		return (M)this;
	}

    @EvdaLioField(name="type", columnName="type", type="String", remark="类型", required=true, maxLength=40, fixed=0, order=5)
	public String getType() {
		return this.getStr("type");
	}
	public M setLeader(String leader) {
		this.set("leader", leader);
		return (M)this;
	}

    @EvdaLioField(name="leader", columnName="leader", type="String", remark="负责人", required=false, maxLength=40, fixed=0, order=6)
	public String getLeader() {
		return this.getStr("leader");
	}
	public M setPhone(String phone) {
		this.set("phone", phone);
		return (M)this;
	}

    @EvdaLioField(name="phone", columnName="phone", type="String", remark="手机号", required=false, maxLength=40, fixed=0, order=7)
	public String getPhone() {
		return this.getStr("phone");
	}
	public M setEmail(String email) {
		this.set("email", email);
		return (M)this;
	}

    @EvdaLioField(name="email", columnName="email", type="String", remark="电子邮箱", required=false, maxLength=100, fixed=0, order=8)
	public String getEmail() {
		return this.getStr("email");
	}
	public M setAddress(String address) {
		this.set("address", address);
		return (M)this;
	}

    @EvdaLioField(name="address", columnName="address", type="String", remark="地址", required=false, maxLength=100, fixed=0, order=9)
	public String getAddress() {
		return this.getStr("address");
	}
	public M setZipcode(String zipcode) {
		this.set("zipcode", zipcode);
		return (M)this;
	}

    @EvdaLioField(name="zipcode", columnName="zipcode", type="String", remark="邮政编码", required=false, maxLength=40, fixed=0, order=10)
	public String getZipcode() {
		return this.getStr("zipcode");
	}
	public M setRemark(String remark) {
		this.set("remark", remark);
		return (M)this;
	}

    @EvdaLioField(name="remark", columnName="remark", type="String", remark="备注", required=false, maxLength=255, fixed=0, order=11)
	public String getRemark() {
		return this.getStr("remark");
	}
	/**
	 * Department code, marked required with at most 40 characters; uniqueness is not checked in
	 * this class.
	 */
	public M setSn(String sn) {
		this.set("sn", sn);
		return (M)this;
	}

    @EvdaLioField(name="sn", columnName="sn", type="String", remark="编码", required=true, maxLength=40, fixed=0, order=12)
	public String getSn() {
		return this.getStr("sn");
	}
	/**
	 * Sibling ordering value; it is stored as given, so equal ranks leave ordering to whatever the
	 * query does next.
	 */
	public M setSortRank(Integer sortRank) {
		this.set("sort_rank", sortRank);
		return (M)this;
	}

    @EvdaLioField(name="sortRank", columnName="sort_rank", type="Integer", remark="排序", required=true, maxLength=10, fixed=0, order=13)
	public Integer getSortRank() {
		return this.getInt("sort_rank");
	}
	/**
	 * Required Boolean switch; a disabled department still exists as a row, since this class has
	 * no delete flag.
	 */
	public M setEnable(Boolean enable) {
		this.set("enable", enable);
		return (M)this;
	}

    @EvdaLioField(name="enable", columnName="enable", type="Boolean", remark="启用", required=true, maxLength=1, fixed=0, order=14)
	public Boolean getEnable() {
		return this.getBoolean("enable");
	}
	/**
	 * Path string stored independently of pid; nothing here rebuilds it when pid changes, so code
	 * that moves a department has to update both.
	 */
	public M setDeptPath(String deptPath) {
		this.set("dept_path", deptPath);
		return (M)this;
	}

    @EvdaLioField(name="deptPath", columnName="dept_path", type="String", remark="部门路径", required=false, maxLength=255, fixed=0, order=15)
	public String getDeptPath() {
		return this.getStr("dept_path");
	}
	public M setCreateTime(Date createTime) {
		this.set("create_time", createTime);
		return (M)this;
	}

    /**
     * Unlike the permission tables, both timestamps here are optional, and neither setter fills in
     * the current time.
     */
    @EvdaLioField(name="createTime", columnName="create_time", type="Date", remark="创建时间", required=false, maxLength=23, fixed=3, order=16)
	public Date getCreateTime() {
		return this.getDate("create_time");
	}
	public M setUpdateTime(Date updateTime) {
		this.set("update_time", updateTime);
		return (M)this;
	}

    @EvdaLioField(name="updateTime", columnName="update_time", type="Date", remark="更新时间", required=false, maxLength=23, fixed=3, order=17)
	public Date getUpdateTime() {
		return this.getDate("update_time");
	}
	/**
	 * The remark gives 1 as a legal-entity organization and 2 as a non-legal-entity one; other
	 * values are not rejected here.
	 */
	public M setCorperateType(Integer corperateType) {
		this.set("corperate_type", corperateType);
		return (M)this;
	}

    @EvdaLioField(name="corperateType", columnName="corperate_type", type="Integer", remark="法人类型：1. 法人机构 2. 非法人机构", required=false, maxLength=10, fixed=0, order=18)
	public Integer getCorperateType() {
		return this.getInt("corperate_type");
	}

	
}
