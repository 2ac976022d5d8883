package cn.evdalio.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 标准候选器
 */
public interface Option{
	/**
	 * 获取候选被选中后需要录入数据的值
	 * @return 候选的值
	 */
	@JSONField(serializeUsing = ToStringSerializer.class)
	Object getValue();
	/**
	 * 获取候选项显示数据
	 * @return 显示的名称 
	 */
	String getText();
}
