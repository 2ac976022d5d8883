/*
 * Abstract generic record for one button row that points at a permission resource through
 * permission_id. Its columns cover list or form view, toolbar or in-list position, label and code,
 * ordering, the JavaScript function the button calls, tooltip, permission key and request URI. It
 * uses the same column-keyed set/get calls, self-typed chaining and EvdaLioField metadata as the
 * other base models, with column-name constants kept alongside.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 底座 - 权限按钮资源表 Model
 */
@SuppressWarnings("serial")
public abstract class BasePermissionBtn<M extends BasePermissionBtn<M>> extends EvdaLioBaseModel<M>{

	/**
	 * Each of these 11 constants equals the literal used by the matching accessor, so a column
	 * rename has to touch both places.
	 */
	public static final String ID = "id";
	public static final String PERMISSION_ID = "permission_id";
	public static final String VIEW_TYPE = "view_type";
	public static final String BTN_CODE = "btn_code";
	public static final String BTN_NAME = "btn_name";
	public static final String SORT_RANK = "sort_rank";
	public static final String POSITION = "position";
	public static final String FUNC = "func";
	public static final String TOOLTIP = "tooltip";
	public static final String PERMISSION_KEY = "permission_key";
	public static final String URL = "url";


	/**
     * 设置 主键ID
     */
    public M setId(java.lang.Long id) {
        set("id", id);
        // The cast to M gives back the concrete subclass, which lets setter calls on a button
        // record be chained.
        return (M)this;
    }
    /**
     * 获取 主键ID

     */
    @EvdaLioField(name = "id", columnName = "id", type = "Long", remark = "主键ID", required = true, maxLength = 19, fixed = 0, order = 1)
    @JSONField(serializeUsing=ToStringSerializer.class)
    public java.lang.Long getId() {
        return getLong("id");
    }

    /**
     * 设置 权限资源ID
     */
    public M setPermissionId(java.lang.Long permissionId) {
        set("permission_id", permissionId);
        return (M)this;
    }
    /**
     * 获取 权限资源ID

     */
    @EvdaLioField(name = "permissionId", columnName = "permission_id", type = "Long", remark = "权限资源ID", required = true, maxLength = 19, fixed = 0, order = 2)
    @JSONField(serializeUsing=ToStringSerializer.class)
    public java.lang.Long getPermissionId() {
        // permission_id is a required Long, serialized as a string like the ID of the permission
        // row it refers to.
        return getLong("permission_id");
    }

    /**
     * 设置 视图类型：1. 列表 2. 表单
     */
    public M setViewType(java.lang.Integer viewType) {
        set("view_type", viewType);
        return (M)this;
    }
    /**
     * 获取 视图类型：1. 列表 2. 表单

     */
    @EvdaLioField(name = "viewType", columnName = "view_type", type = "Integer", remark = "视图类型：1. 列表 2. 表单", required = true, maxLength = 10, fixed = 0, order = 3)
    public java.lang.Integer getViewType() {
        // view_type is stored as a plain Integer. Values other than the codes in the remark are
        // not rejected here.
        return getInt("view_type");
    }

    /**
     * 设置 按钮编码
     */
    public M setBtnCode(java.lang.String btnCode) {
        set("btn_code", btnCode);
        return (M)this;
    }
    /**
     * 获取 按钮编码

     */
    @EvdaLioField(name = "btnCode", columnName = "btn_code", type = "String", remark = "按钮编码", required = true, maxLength = 30, fixed = 0, order = 4)
    public java.lang.String getBtnCode() {
        // btn_code and btn_name are both required and capped at 30 characters by their metadata.
        return getStr("btn_code");
    }

    /**
     * 设置 按钮名称
     */
    public M setBtnName(java.lang.String btnName) {
        set("btn_name", btnName);
        return (M)this;
    }
    /**
     * 获取 按钮名称

     */
    @EvdaLioField(name = "btnName", columnName = "btn_name", type = "String", remark = "按钮名称", required = true, maxLength = 30, fixed = 0, order = 5)
    public java.lang.String getBtnName() {
        return getStr("btn_name");
    }

    /**
     * 设置 顺序号
     */
    public M setSortRank(java.lang.Integer sortRank) {
        set("sort_rank", sortRank);
        return (M)this;
    }
    /**
     * 获取 顺序号

     */
    @EvdaLioField(name = "sortRank", columnName = "sort_rank", type = "Integer", remark = "顺序号", required = true, maxLength = 10, fixed = 0, order = 6)
    public java.lang.Integer getSortRank() {
        // sort_rank orders the buttons. It is a required Integer, and its maxLength 10 is the
        // digit count of Integer.MAX_VALUE.
        return getInt("sort_rank");
    }

    /**
     * 设置 显示位置：1. 工具栏 2. 列表内
     */
    public M setPosition(java.lang.Integer position) {
        set("position", position);
        return (M)this;
    }
    /**
     * 获取 显示位置：1. 工具栏 2. 列表内

     */
    @EvdaLioField(name = "position", columnName = "position", type = "Integer", remark = "显示位置：1. 工具栏 2. 列表内", required = true, maxLength = 10, fixed = 0, order = 7)
    public java.lang.Integer getPosition() {
        return getInt("position");
    }

    /**
     * 设置 执行方法，用于按钮调用Js方法
     */
    public M setFunc(java.lang.String func) {
        set("func", func);
        return (M)this;
    }
    /**
     * 获取 执行方法，用于按钮调用Js方法

     */
    @EvdaLioField(name = "func", columnName = "func", type = "String", remark = "执行方法，用于按钮调用Js方法", required = false, maxLength = 200, fixed = 0, order = 8)
    public java.lang.String getFunc() {
        // func is kept as free text of up to 200 characters. Nothing in this class checks that it
        // names an existing function.
        return getStr("func");
    }

    /**
     * 设置 按钮说明
     */
    public M setTooltip(java.lang.String tooltip) {
        set("tooltip", tooltip);
        return (M)this;
    }
    /**
     * 获取 按钮说明

     */
    @EvdaLioField(name = "tooltip", columnName = "tooltip", type = "String", remark = "按钮说明", required = false, maxLength = 100, fixed = 0, order = 9)
    public java.lang.String getTooltip() {
        return getStr("tooltip");
    }

    /**
     * 设置 权限key
     */
    public M setPermissionKey(java.lang.String permissionKey) {
        set("permission_key", permissionKey);
        return (M)this;
    }
    /**
     * 获取 权限key

     */
    @EvdaLioField(name = "permissionKey", columnName = "permission_key", type = "String", remark = "权限key", required = true, maxLength = 100, fixed = 0, order = 10)
    public java.lang.String getPermissionKey() {
        // permission_key is required and capped at 100 characters here, narrower than the 255
        // allowed on the permission resource table.
        return getStr("permission_key");
    }

    /**
     * 设置 接口URI
     */
    public M setUrl(java.lang.String url) {
        set("url", url);
        return (M)this;
    }
    /**
     * 获取 接口URI

     */
    @EvdaLioField(name = "url", columnName = "url", type = "String", remark = "接口URI", required = false, maxLength = 200, fixed = 0, order = 11)
    public java.lang.String getUrl() {
        // url is optional and capped at 200 characters, so a button may have no request URI.
        return getStr("url");
    }

}
