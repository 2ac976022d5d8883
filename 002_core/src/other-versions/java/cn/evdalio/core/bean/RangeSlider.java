/*
 * Holds a numeric range as two strings, parsed from text that is either one number or two numbers
 * joined by a separator. Each bound is converted to int, double or BigDecimal on demand.
 */
package cn.evdalio.core.bean;

import cn.hutool.core.util.NumberUtil;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.alibaba.fastjson.annotation.JSONField;
import com.jfinal.kit.StrKit;

import java.math.BigDecimal;

public class RangeSlider {
   public static final String SPLIT=";";
   private String from;
   private String to;
   private RangeSlider(String from, String to) {
    super();
    this.from = from;
    this.to = to;
}
public static RangeSlider create(String from, String to) {
     return new RangeSlider(from, to);
   }
   public static RangeSlider fromSplit(String values, String split) {
     // Blank input yields null, and a blank separator falls back to ;.
     if (StrKit.isBlank(values)) {
       return null;
     }
     if (StrKit.isBlank(split)) {
       split = SPLIT;
     }
     // Example: 10;20 gives from 10 and to 20, while a lone 5 gives 5 to 5; anything else, such as
     // 1;2;3 or a;b, throws.
     if (values.contains(split)) {
       String nums[] = EvdaLioArrayUtil.from(values, split);
       if (nums.length != 2 || !NumberUtil.isNumber(nums[0]) || !NumberUtil.isNumber(nums[1])) {
         throw new RuntimeException("rangeSlider 参数必须为数字 或者 数字"+SPLIT+"数字 格式");
       }
       return RangeSlider.create(nums[0], nums[1]);
     } else {
       if (!NumberUtil.isNumber(values)) {
    	   throw new RuntimeException("rangeSlider 参数必须为数字 或者 数字"+SPLIT+"数字 格式");
       }
       return RangeSlider.create(values,values);
     }
   }
public String getFrom() {
	return from;
}
public void setFrom(String from) {
	this.from = from;
}
public String getTo() {
	return to;
}
public void setTo(String to) {
	this.to = to;
}
/**
 * These derived values are left out of fastjson output, so JSON carries only from and to; each
 * call parses the text again and throws NumberFormatException when the type cannot hold it, such
 * as 1.5 for int.
 */
@JSONField(serialize=false)
public int getFromIntValue() {
	return Integer.parseInt(this.from);
}
@JSONField(serialize=false)
public int getToIntValue() {
	return Integer.parseInt(this.to);
}
@JSONField(serialize=false)
public double getFromDoubleValue() {
	return Double.parseDouble(this.from);
}
@JSONField(serialize=false)
public double getToDoubleValue() {
	return Double.parseDouble(this.to);
}

@JSONField(serialize=false)
public  BigDecimal getFromBigDecimalValue() {
	return new BigDecimal(this.from);
}

@JSONField(serialize=false)
public  BigDecimal getToBigDecimalValue() {
	return new BigDecimal(this.to);
}
   
 
}
