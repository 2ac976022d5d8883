/*
 * Abstract base for a link row that pairs a top-navigation entry (topnav_id) with a menu
 * permission (permission_id) and has its own id. Setters store each value under its column name
 * and return the object as M for chaining. Getters read the same keys back as Long.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 顶部导航菜单关联表 模型
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseTopnavMenu<M extends BaseTopnavMenu<M>> extends EvdaLioBaseModel<M> {

public M setId(java.lang.Long id) {
set("id", id);
return (M)this;
}

@EvdaLioField(name="id", columnName="id", type="Long", remark="主键ID", required=true, maxLength=19, fixed=0, order=1)
@JSONField(serializeUsing = ToStringSerializer.class)
public java.lang.Long getId() {
return getLong("id");
}

public M setTopnavId(java.lang.Long topnavId) {
set("topnav_id", topnavId);
return (M)this;
}

// All three Long fields, this foreign key included, are written to JSON as strings through
// ToStringSerializer. This keeps large ids exact in clients that parse numbers as doubles.
@EvdaLioField(name="topnavId", columnName="topnav_id", type="Long", remark="顶部导航ID", required=false, maxLength=19, fixed=0, order=2)
@JSONField(serializeUsing = ToStringSerializer.class)
public java.lang.Long getTopnavId() {
return getLong("topnav_id");
}

public M setPermissionId(java.lang.Long permissionId) {
set("permission_id", permissionId);
return (M)this;
}

@EvdaLioField(name="permissionId", columnName="permission_id", type="Long", remark="菜单资源ID", required=false, maxLength=19, fixed=0, order=3)
@JSONField(serializeUsing = ToStringSerializer.class)
public java.lang.Long getPermissionId() {
return getLong("permission_id");
}


}
