/*
 * Abstract base for a top-navigation entry that holds id, name, icon, enable and sort_rank in the
 * inherited model's attribute store. Each setter writes its value under the column name through
 * set and returns the object as its subtype M, so calls can be chained. Each getter reads the same
 * key back with a typed accessor.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.gen.EvdaLioField;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 顶部导航菜单 模型
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class BaseTopnav<M extends BaseTopnav<M>> extends EvdaLioBaseModel<M> {

public M setId(java.lang.Long id) {
set("id", id);
// The unchecked cast works because of the self-referencing type parameter: a subclass declared as
// X extends BaseTopnav<X> gets X back from every setter.
return (M)this;
}

// ToStringSerializer makes fastjson write this Long as a JSON string, so a 19-digit id is not
// rounded by clients that parse numbers as doubles.
@EvdaLioField(name="id", columnName="id", type="Long", remark="主键ID", required=true, maxLength=19, fixed=0, order=1)
@JSONField(serializeUsing = ToStringSerializer.class)
public java.lang.Long getId() {
return getLong("id");
}

public M setName(java.lang.String name) {
set("name", name);
return (M)this;
}

@EvdaLioField(name="name", columnName="name", type="String", remark="名称", required=false, maxLength=40, fixed=0, order=2)
public java.lang.String getName() {
return getStr("name");
}

public M setIcon(java.lang.String icon) {
set("icon", icon);
return (M)this;
}

@EvdaLioField(name="icon", columnName="icon", type="String", remark="图标", required=false, maxLength=40, fixed=0, order=3)
public java.lang.String getIcon() {
return getStr("icon");
}

public M setEnable(java.lang.Boolean enable) {
set("enable", enable);
return (M)this;
}

@EvdaLioField(name="enable", columnName="enable", type="Boolean", remark="是否启用", required=false, maxLength=1, fixed=0, order=4)
public java.lang.Boolean getEnable() {
return getBoolean("enable");
}

// The Java name sortRank maps to the snake_case key sort_rank, and the getter below must use that
// same key.
public M setSortRank(java.lang.Integer sortRank) {
set("sort_rank", sortRank);
return (M)this;
}

@EvdaLioField(name="sortRank", columnName="sort_rank", type="Integer", remark="排序", required=false, maxLength=10, fixed=0, order=5)
public java.lang.Integer getSortRank() {
return getInt("sort_rank");
}


}
