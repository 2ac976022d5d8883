/*
 * Maps one row of the button permission table, linking an object (role or user, per the objectType
 * remark) to a button id, onto the attribute map inherited from EvdaLioBaseModel. Each setter
 * stores a value under its literal column name with set and returns this cast to M, so calls chain
 * on the concrete subclass; each getter reads the same key back through a typed accessor.
 * EvdaLioField annotations on the getters carry column metadata (Java type, required flag, length,
 * decimals, display order). Long getters carry ToStringSerializer so fastjson writes those ids as
 * strings.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

import java.util.Date;

/**
 * 按钮权限表 Model
 */
@SuppressWarnings("serial")
public abstract class BaseButtonPermission<M extends BaseButtonPermission<M>> extends EvdaLioBaseModel<M>{ 

	/**
	 * Column-name constants with the same spellings the accessors use; the accessors repeat the
	 * string literals instead of referring to these, so renaming a column means editing both
	 * places.
	 */
	public static final String ID="id";
	public static final String OBJECT_TYPE="object_type";
	public static final String OBJECT_ID="object_id";
	public static final String BTN_ID="btn_id";
	public static final String VERSION_NUM="version_num";
	public static final String CREATE_USER_ID="create_user_id";
	public static final String CREATE_USER_NAME="create_user_name";
	public static final String CREATE_TIME="create_time";
	public static final String LAST_UPDATE_ID="last_update_id";
	public static final String LAST_UPDATE_NAME="last_update_name";
	public static final String LAST_UPDATE_TIME="last_update_time";
	public static final String IS_DELETED="is_deleted";

	/**
	 * The unchecked cast to M holds only when the subclass passes itself as M, as ButtonPermission
	 * does; that is what lets a chain like setObjectId(..).setBtnId(..) keep the subclass type.
	 */
	public M setId(Long id) {
		this.set("id", id);
		return (M)this;
	}

    /**
     * ToStringSerializer makes fastjson emit this Long as a JSON string, so a 19-digit id such as
     * 1234567890123456789 reaches JavaScript clients exactly; as a JSON number it would lose
     * precision above 2^53.
     */
    @EvdaLioField(name="id", columnName="id", type="Long", remark="主键ID", required=true, maxLength=19, fixed=0, order=1)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public Long getId() {
		return this.getLong("id");
	}
	public M setObjectType(Integer objectType) {
		this.set("object_type", objectType);
		return (M)this;
	}

    /**
     * The remark fixes 1 as role and 2 as user, but nothing in this class checks the range, so any
     * Integer, including null, is stored as given.
     */
    @EvdaLioField(name="objectType", columnName="object_type", type="Integer", remark="对象类型：1. 角色 2. 用户", required=true, maxLength=10, fixed=0, order=2)
	public Integer getObjectType() {
		// The return type is boxed Integer rather than int, so callers comparing against 1 or 2
		// should not unbox without guarding.
		return this.getInt("object_type");
	}
	public M setObjectId(Long objectId) {
		this.set("object_id", objectId);
		return (M)this;
	}

    @EvdaLioField(name="objectId", columnName="object_id", type="Long", remark="对象ID", required=true, maxLength=19, fixed=0, order=3)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public Long getObjectId() {
		return this.getLong("object_id");
	}
	public M setBtnId(Long btnId) {
		this.set("btn_id", btnId);
		return (M)this;
	}

    /**
     * Together with objectType and objectId this column names which button the object may use; all
     * three are marked required in the metadata.
     */
    @EvdaLioField(name="btnId", columnName="btn_id", type="Long", remark="按钮ID", required=true, maxLength=19, fixed=0, order=4)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public Long getBtnId() {
		return this.getLong("btn_id");
	}
	public M setVersionNum(Integer versionNum) {
		this.set("version_num", versionNum);
		return (M)this;
	}

    /**
     * Stored exactly as supplied; this class never increments or compares the version number.
     */
    @EvdaLioField(name="versionNum", columnName="version_num", type="Integer", remark="版本号", required=true, maxLength=10, fixed=0, order=5)
	public Integer getVersionNum() {
		return this.getInt("version_num");
	}
	public M setCreateUserId(Long createUserId) {
		this.set("create_user_id", createUserId);
		return (M)this;
	}

    @EvdaLioField(name="createUserId", columnName="create_user_id", type="Long", remark="创建人ID", required=true, maxLength=19, fixed=0, order=6)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public Long getCreateUserId() {
		return this.getLong("create_user_id");
	}
	public M setCreateUserName(String createUserName) {
		this.set("create_user_name", createUserName);
		return (M)this;
	}

    /**
     * maxLength 30 is metadata only; the setter does not truncate or reject longer names.
     */
    @EvdaLioField(name="createUserName", columnName="create_user_name", type="String", remark="创建人名称", required=true, maxLength=30, fixed=0, order=7)
	public String getCreateUserName() {
		return this.getStr("create_user_name");
	}
	public M setCreateTime(Date createTime) {
		this.set("create_time", createTime);
		return (M)this;
	}

    /**
     * A length of 23 with 3 decimals is the width of a yyyy-MM-dd HH:mm:ss.SSS value: 10 + 1 + 8 +
     * 4 characters.
     */
    @EvdaLioField(name="createTime", columnName="create_time", type="Date", remark="创建时间", required=true, maxLength=23, fixed=3, order=8)
	public Date getCreateTime() {
		return this.getDate("create_time");
	}
	public M setLastUpdateId(Long lastUpdateId) {
		this.set("last_update_id", lastUpdateId);
		return (M)this;
	}

    @EvdaLioField(name="lastUpdateId", columnName="last_update_id", type="Long", remark="最后更新人ID", required=true, maxLength=19, fixed=0, order=9)
	@JSONField(serializeUsing = ToStringSerializer.class)
	public Long getLastUpdateId() {
		return this.getLong("last_update_id");
	}
	public M setLastUpdateName(String lastUpdateName) {
		this.set("last_update_name", lastUpdateName);
		return (M)this;
	}

    @EvdaLioField(name="lastUpdateName", columnName="last_update_name", type="String", remark="最后更新人", required=true, maxLength=30, fixed=0, order=10)
	public String getLastUpdateName() {
		return this.getStr("last_update_name");
	}
	public M setLastUpdateTime(Date lastUpdateTime) {
		this.set("last_update_time", lastUpdateTime);
		return (M)this;
	}

    @EvdaLioField(name="lastUpdateTime", columnName="last_update_time", type="Date", remark="最后更新时间", required=true, maxLength=23, fixed=3, order=11)
	public Date getLastUpdateTime() {
		return this.getDate("last_update_time");
	}
	/**
	 * Soft-delete flag: setting it marks the row rather than removing it, and readers must filter
	 * on it themselves.
	 */
	public M setIsDeleted(Boolean isDeleted) {
		this.set("is_deleted", isDeleted);
		return (M)this;
	}

    /**
     * The remark maps 0 to not deleted and 1 to deleted; maxLength 1 matches a single-bit column
     * read back as Boolean.
     */
    @EvdaLioField(name="isDeleted", columnName="is_deleted", type="Boolean", remark="删除状态：0. 未删除 1. 已删除", required=true, maxLength=1, fixed=0, order=12)
	public Boolean getIsDeleted() {
		return this.getBoolean("is_deleted");
	}

	
}
