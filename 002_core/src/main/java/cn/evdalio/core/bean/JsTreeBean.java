/*
 * A node shaped for jsTree JSON. A null parent becomes "#" to mark a root, and other parents are
 * stored as their toString text. The state map always holds opened, then selected, in insertion
 * order.
 */
package cn.evdalio.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * jsTree的一个节点 parent为#时是根节点
 */
public class JsTreeBean {
	/**
	 * The id is written to JSON as a string whatever its type, so long IDs keep their digits.
	 */
	@JSONField(serializeUsing = ToStringSerializer.class)
	private final Object id;
	private final String parent;
	private final String text;
	private final Map<String, Boolean> state = new LinkedHashMap<>();

	public JsTreeBean(Object id, Object parent, String text, boolean opened, boolean selected) {
		this.id = id;
		this.parent = parent == null ? "#" : parent.toString();
		this.text = text;
		state.put("opened", opened);
		state.put("selected", selected);
	}

	public Object getId() {
		return id;
	}

	public String getParent() {
		return parent;
	}

	public String getText() {
		return text;
	}

	public Map<String, Boolean> getState() {
		return state;
	}
}
