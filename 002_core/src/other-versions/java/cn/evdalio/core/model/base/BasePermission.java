/*
 * Accessors for a permission row linked to another through pid. It carries title, url, icon, sort
 * rank, level, key, menu and window flags, an open type and option, and module fields. Public
 * static String constants hold each column name, identical to the literals the accessors use
 * inline. Setters return this as M for chaining. Getters carry EvdaLioField metadata, and the id
 * and pid getters also carry a fastjson string serializer.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 系统权限
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BasePermission<M extends BasePermission<M>> extends EvdaLioBaseModel<M> {

	// Each constant must match the literal in its setter and getter. Renaming a column means
	// changing both places; otherwise code using the constant and code using the accessor will
	// read and write different keys.
	public static final String ID = "id";

	public static final String PID = "pid";

	public static final String TITLE = "title";

	public static final String URL = "url";

	public static final String ICONS = "icons";

	public static final String SORT_RANK = "sort_rank";

	public static final String PERMISSION_LEVEL = "permission_level";

	public static final String PERMISSION_KEY = "permission_key";

	public static final String IS_MENU = "is_menu";

	public static final String IS_TARGET_BLANK = "is_target_blank";

	public static final String IS_SYSTEM_ADMIN_DEFAULT = "is_system_admin_default";

	public static final String OPEN_TYPE = "open_type";

	public static final String OPEN_OPTION = "open_option";

	public static final String OF_MODULE = "of_module";

	public static final String OF_MODULE_LINK = "of_module_link";

	public  M setId(Long id) {
		set("id", id);
		return (M)this;
	}

@EvdaLioField(name="id",columnName="id",type="Long",remark="主键ID",required=true,maxLength=19,fixed=0,order=1)
@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getId() {
		return getLong("id");
	}

	// title is declared before pid here, but each setter writes only its own key, so call order
	// does not matter.
	public  M setTitle(String title) {
		set("title", title);
		return (M)this;
	}

@EvdaLioField(name="title",columnName="title",type="String",remark="TITLE",required=true,maxLength=40,fixed=0,order=2)
	public String getTitle() {
		return getStr("title");
	}

	public  M setPid(Long pid) {
		set("pid", pid);
		return (M)this;
	}

// pid is optional. Like id, it is written to JSON as a string by ToStringSerializer, so 42 becomes
// "42".
@EvdaLioField(name="pid",columnName="pid",type="Long",remark="PID",required=false,maxLength=19,fixed=0,order=3)
@JSONField(serializeUsing=ToStringSerializer.class)
	public Long getPid() {
		return getLong("pid");
	}

	public  M setUrl(String url) {
		set("url", url);
		return (M)this;
	}

@EvdaLioField(name="url",columnName="url",type="String",remark="地址",required=false,maxLength=255,fixed=0,order=4)
	public String getUrl() {
		return getStr("url");
	}

	public  M setIcons(String icons) {
		set("icons", icons);
		return (M)this;
	}

@EvdaLioField(name="icons",columnName="icons",type="String",remark="图标",required=false,maxLength=40,fixed=0,order=5)
	public String getIcons() {
		return getStr("icons");
	}

	public  M setSortRank(Integer sortRank) {
		set("sort_rank", sortRank);
		return (M)this;
	}

@EvdaLioField(name="sortRank",columnName="sort_rank",type="Integer",remark="排序",required=false,maxLength=10,fixed=0,order=6)
	public Integer getSortRank() {
		return getInt("sort_rank");
	}

	public  M setPermissionLevel(Integer permissionLevel) {
		set("permission_level", permissionLevel);
		return (M)this;
	}

// permission_level and sort_rank are independent Integer columns; nothing here derives the level
// from pid.
@EvdaLioField(name="permissionLevel",columnName="permission_level",type="Integer",remark="层级",required=false,maxLength=10,fixed=0,order=7)
	public Integer getPermissionLevel() {
		return getInt("permission_level");
	}

	public  M setPermissionKey(String permissionKey) {
		set("permission_key", permissionKey);
		return (M)this;
	}

@EvdaLioField(name="permissionKey",columnName="permission_key",type="String",remark="权限资源KEY",required=false,maxLength=255,fixed=0,order=8)
	public String getPermissionKey() {
		return getStr("permission_key");
	}

	// The is_menu, is_target_blank and is_system_admin_default flags are boxed Booleans, so each
	// can hold null as well as true or false. Unboxing a null in a condition throws
	// NullPointerException.
	public  M setIsMenu(Boolean isMenu) {
		set("is_menu", isMenu);
		return (M)this;
	}

@EvdaLioField(name="isMenu",columnName="is_menu",type="Boolean",remark="是否是菜单",required=false,maxLength=1,fixed=0,order=9)
	public Boolean getIsMenu() {
		return getBoolean("is_menu");
	}

	public  M setIsTargetBlank(Boolean isTargetBlank) {
		set("is_target_blank", isTargetBlank);
		return (M)this;
	}

@EvdaLioField(name="isTargetBlank",columnName="is_target_blank",type="Boolean",remark="是否新窗口打开",required=false,maxLength=1,fixed=0,order=10)
	public Boolean getIsTargetBlank() {
		return getBoolean("is_target_blank");
	}

	public  M setIsSystemAdminDefault(Boolean isSystemAdminDefault) {
		set("is_system_admin_default", isSystemAdminDefault);
		return (M)this;
	}

@EvdaLioField(name="isSystemAdminDefault",columnName="is_system_admin_default",type="Boolean",remark="是否系统超级管理员默认拥有的权限",required=false,maxLength=1,fixed=0,order=11)
	public Boolean getIsSystemAdminDefault() {
		return getBoolean("is_system_admin_default");
	}

	// open_type stores a bare Integer. The annotation remark lists 1, 2 and 3 as its codes, but
	// the setter accepts any value without checking.
	public  M setOpenType(Integer openType) {
		set("open_type", openType);
		return (M)this;
	}

@EvdaLioField(name="openType",columnName="open_type",type="Integer",remark="打开类型 1 默认 2 iframe 3 dialog",required=false,maxLength=10,fixed=0,order=12)
	public Integer getOpenType() {
		return getInt("open_type");
	}

	// open_option is a String of up to 255 characters. This class stores it as given and does not
	// parse it as JSON.
	public  M setOpenOption(String openOption) {
		set("open_option", openOption);
		return (M)this;
	}

@EvdaLioField(name="openOption",columnName="open_option",type="String",remark="组件属性json",required=false,maxLength=255,fixed=0,order=13)
	public String getOpenOption() {
		return getStr("open_option");
	}

	// The parameter is named module, but the value lands under of_module, matching the OF_MODULE
	// constant and getOfModule.
	public  M setOfModule(Integer module) {
		set("of_module", module);
		return (M)this;
	}

// Besides id, title and ofModule are the only columns in this class annotated as required.
@EvdaLioField(name="ofModule",columnName="of_module",type="Integer",remark="所属模块",required=true,maxLength=40,fixed=0,order=14)
	public Integer getOfModule() {
		return getInt("of_module");
	}

	// The moduleLink parameter is stored under of_module_link, a String column paired with the
	// Integer of_module.
	public  M setOfModuleLink(String moduleLink) {
		set("of_module_link", moduleLink);
		return (M)this;
	}

@EvdaLioField(name="ofModuleLink",columnName="of_module_link",type="String",remark="所属模块指向关联",required=false,maxLength=40,fixed=0,order=15)
	public String getOfModuleLink() {
		return getStr("of_module_link");
	}

}
