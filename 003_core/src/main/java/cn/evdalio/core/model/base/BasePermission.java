/*
 * Abstract generic record for one permission-resource row: a menu or page entry whose pid holds
 * the ID of its 上级 (parent) row, with display, open-mode, terminal and module fields. It uses the
 * same column-keyed set/get calls as the other base models. Setters return the self-type M for
 * chaining, and getters carry EvdaLioField metadata. The string constants name every column, so
 * callers can build queries or maps without retyping literals, while the accessors below still
 * pass their own literals.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 底座 - 权限资源表 Model
 */
@SuppressWarnings("serial")
public abstract class BasePermission<M extends BasePermission<M>> extends EvdaLioBaseModel<M>{

    /**
     * Each of these 18 constants equals the literal used by the matching accessor. Renaming a
     * column means changing both the constant and the accessor string, or the two will address
     * different keys.
     */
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
    public static final String APP_ID = "app_id";
    public static final String APPLICATION_ID = "application_id";
    public static final String IS_DELETED = "is_deleted";

    /**
     * 设置 主键ID
     */
    public M setId(java.lang.Long id) {
        set("id", id);
        // The cast returns the concrete subclass typed by M, so further setters can be chained on
        // the result.
        return (M)this;
    }
    /**
     * 获取 主键ID

     */
    @EvdaLioField(name = "id", columnName = "id", type = "Long", remark = "主键ID", required = true, maxLength = 19, fixed = 0, order = 1)
    @JSONField(serializeUsing=ToStringSerializer.class)
    public java.lang.Long getId() {
        // fastjson writes this Long as a string. 19 digits is the width of Long.MAX_VALUE, which
        // would lose precision as a JavaScript number.
        return getLong("id");
    }

    /**
     * 设置 名称
     */
    public M setTitle(java.lang.String title) {
        set("title", title);
        return (M)this;
    }
    /**
     * 获取 名称

     */
    @EvdaLioField(name = "title", columnName = "title", type = "String", remark = "名称", required = true, maxLength = 40, fixed = 0, order = 2)
    public java.lang.String getTitle() {
        return getStr("title");
    }

    /**
     * 设置 上级ID
     */
    public M setPid(java.lang.Long pid) {
        set("pid", pid);
        return (M)this;
    }
    /**
     * 获取 上级ID

     */
    @EvdaLioField(name = "pid", columnName = "pid", type = "Long", remark = "上级ID", required = true, maxLength = 19, fixed = 0, order = 3)
    @JSONField(serializeUsing=ToStringSerializer.class)
    public java.lang.Long getPid() {
        // pid is Long and string-serialized like id, so a parent reference in JSON keeps exactly
        // the same text form as the row ID it points to.
        return getLong("pid");
    }

    /**
     * 设置 地址
     */
    public M setUrl(java.lang.String url) {
        set("url", url);
        return (M)this;
    }
    /**
     * 获取 地址

     */
    @EvdaLioField(name = "url", columnName = "url", type = "String", remark = "地址", required = false, maxLength = 255, fixed = 0, order = 4)
    public java.lang.String getUrl() {
        // url is optional and limited to 255 characters by the metadata. A menu entry may
        // therefore carry no address.
        return getStr("url");
    }

    /**
     * 设置 图标
     */
    public M setIcons(java.lang.String icons) {
        set("icons", icons);
        return (M)this;
    }
    /**
     * 获取 图标

     */
    @EvdaLioField(name = "icons", columnName = "icons", type = "String", remark = "图标", required = false, maxLength = 40, fixed = 0, order = 5)
    public java.lang.String getIcons() {
        return getStr("icons");
    }

    /**
     * 设置 排序
     */
    public M setSortRank(java.lang.Integer sortRank) {
        set("sort_rank", sortRank);
        return (M)this;
    }
    /**
     * 获取 排序

     */
    @EvdaLioField(name = "sortRank", columnName = "sort_rank", type = "Integer", remark = "排序", required = true, maxLength = 10, fixed = 0, order = 6)
    public java.lang.Integer getSortRank() {
        // sort_rank and permission_level are required Integer columns whose maxLength 10 matches
        // the digits of Integer.MAX_VALUE.
        return getInt("sort_rank");
    }

    /**
     * 设置 层级
     */
    public M setPermissionLevel(java.lang.Integer permissionLevel) {
        set("permission_level", permissionLevel);
        return (M)this;
    }
    /**
     * 获取 层级

     */
    @EvdaLioField(name = "permissionLevel", columnName = "permission_level", type = "Integer", remark = "层级", required = true, maxLength = 10, fixed = 0, order = 7)
    public java.lang.Integer getPermissionLevel() {
        return getInt("permission_level");
    }

    /**
     * 设置 权限资源KEY
     */
    public M setPermissionKey(java.lang.String permissionKey) {
        set("permission_key", permissionKey);
        return (M)this;
    }
    /**
     * 获取 权限资源KEY

     */
    @EvdaLioField(name = "permissionKey", columnName = "permission_key", type = "String", remark = "权限资源KEY", required = true, maxLength = 255, fixed = 0, order = 8)
    public java.lang.String getPermissionKey() {
        // permission_key allows up to 255 characters here, while the button table's permission_key
        // is limited to 100.
        return getStr("permission_key");
    }

    /**
     * 设置 是否是菜单
     */
    public M setIsMenu(Boolean isMenu) {
        set("is_menu", isMenu);
        return (M)this;
    }
    /**
     * 获取 是否是菜单

     */
    @EvdaLioField(name = "isMenu", columnName = "is_menu", type = "Boolean", remark = "是否是菜单", required = true, maxLength = 1, fixed = 0, order = 9)
    public java.lang.Boolean getIsMenu(){
        // The three flags is_menu, is_target_blank and is_system_admin_default are required
        // Boolean columns with maxLength 1, and each is read back through getBoolean.
        return getBoolean("is_menu");
    }

    /**
     * 设置 是否新窗口打开
     */
    public M setIsTargetBlank(Boolean isTargetBlank) {
        set("is_target_blank", isTargetBlank);
        return (M)this;
    }
    /**
     * 获取 是否新窗口打开

     */
    @EvdaLioField(name = "isTargetBlank", columnName = "is_target_blank", type = "Boolean", remark = "是否新窗口打开", required = true, maxLength = 1, fixed = 0, order = 10)
    public java.lang.Boolean getIsTargetBlank(){
        return getBoolean("is_target_blank");
    }

    /**
     * 设置 是否系统超级管理员默认拥有的权限
     */
    public M setIsSystemAdminDefault(Boolean isSystemAdminDefault) {
        set("is_system_admin_default", isSystemAdminDefault);
        return (M)this;
    }
    /**
     * 获取 是否系统超级管理员默认拥有的权限

     */
    @EvdaLioField(name = "isSystemAdminDefault", columnName = "is_system_admin_default", type = "Boolean", remark = "是否系统超级管理员默认拥有的权限", required = true, maxLength = 1, fixed = 0, order = 11)
    public java.lang.Boolean getIsSystemAdminDefault(){
        return getBoolean("is_system_admin_default");
    }

    /**
     * 设置 打开类型 1 默认 2 iframe 3 dialog
     */
    public M setOpenType(java.lang.Integer openType) {
        set("open_type", openType);
        return (M)this;
    }
    /**
     * 获取 打开类型 1 默认 2 iframe 3 dialog

     */
    @EvdaLioField(name = "openType", columnName = "open_type", type = "Integer", remark = "打开类型 1 默认 2 iframe 3 dialog", required = true, maxLength = 10, fixed = 0, order = 12)
    public java.lang.Integer getOpenType() {
        // open_type is a plain Integer. Nothing in this class limits it to the codes named in the
        // remark.
        return getInt("open_type");
    }

    /**
     * 设置 组件属性json
     */
    public M setOpenOption(java.lang.String openOption) {
        set("open_option", openOption);
        return (M)this;
    }
    /**
     * 获取 组件属性json

     */
    @EvdaLioField(name = "openOption", columnName = "open_option", type = "String", remark = "组件属性json", required = false, maxLength = 255, fixed = 0, order = 13)
    public java.lang.String getOpenOption() {
        // open_option is stored as plain text of up to 255 characters. Nothing here parses or
        // checks the JSON, so malformed text passes through unchanged.
        return getStr("open_option");
    }

    /**
     * 设置 应用终端ID
     */
    public M setAppId(java.lang.Long appId) {
        set("app_id", appId);
        return (M)this;
    }
    /**
     * 获取 应用终端ID

     */
    @EvdaLioField(name = "appId", columnName = "app_id", type = "Long", remark = "应用终端ID", required = true, maxLength = 19, fixed = 0, order = 14)
    @JSONField(serializeUsing=ToStringSerializer.class)
    public java.lang.Long getAppId() {
        // app_id and application_id are two separate required Long columns, each written to JSON
        // as a string. Setting one does not fill the other.
        return getLong("app_id");
    }

    /**
     * 设置 应用系统（模块）ID（MOM平台）
     */
    public M setApplicationId(java.lang.Long applicationId) {
        set("application_id", applicationId);
        return (M)this;
    }
    /**
     * 获取 应用系统（模块）ID（MOM平台）

     */
    @EvdaLioField(name = "applicationId", columnName = "application_id", type = "Long", remark = "应用系统（模块）ID（MOM平台）", required = true, maxLength = 19, fixed = 0, order = 15)
    @JSONField(serializeUsing=ToStringSerializer.class)
    public java.lang.Long getApplicationId() {
        return getLong("application_id");
    }

    /**
     * 设置 所属模块
     */
    public M setOfModule(Integer module) {
        set("of_module", module);
        // The parameter is named module but is stored under of_module, the key getOfModule reads.
        return (M)this;
    }
    /**
     * 获取 所属模块

     */
    @EvdaLioField(name = "ofModule", columnName = "of_module", type = "Integer", remark = "所属模块", required = true, maxLength = 40, fixed = 0, order = 14)
    public java.lang.Integer getOfModule() {
        return getInt("of_module");
    }

    /**
     * 设置 所属模块指向关联
     */
    public M setOfModuleLink(java.lang.String moduleLink) {
        set("of_module_link", moduleLink);
        // The parameter moduleLink is stored under of_module_link. This optional string column
        // pairs with of_module.
        return (M)this;
    }
    /**
     * 获取 所属模块指向关联

     */
    @EvdaLioField(name = "ofModuleLink", columnName = "of_module_link", type = "String", remark = "所属模块指向关联", required = false, maxLength = 40, fixed = 0, order = 15)
    public java.lang.String getOfModuleLink() {
        return getStr("of_module_link");
    }

    /**
     * 获取 删除状态：0. 未删除 1. 已删除

     */
    @EvdaLioField(name = "isDeleted", columnName = "is_deleted", type = "Boolean", remark = "删除状态：0. 未删除 1. 已删除", required = true, maxLength = 1, fixed = 0, order = 16)
    public java.lang.Boolean getIsDeleted(){
        // No setIsDeleted exists in this class, so is_deleted reaches the record only through a
        // direct set with the IS_DELETED key or through whatever loads the row.
        return getBoolean("is_deleted");
    }
}
