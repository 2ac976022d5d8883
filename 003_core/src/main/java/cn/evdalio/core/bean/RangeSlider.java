/*
 * Holds a numeric range as two strings, a lower and an upper bound, built either directly through
 * create or by parsing one delimited string in fromSplit. The bounds stay as text and are
 * converted only by the typed getters, which parse them again on every call.
 */
package cn.evdalio.core.bean;

import cn.hutool.core.util.NumberUtil;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.alibaba.fastjson.annotation.JSONField;
import com.jfinal.kit.StrKit;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 范围类型对象
 * @ClassName:  RangeSlider   
 */
public class RangeSlider implements Serializable{
	public static final String SPLIT=";";
	private String from;
	private String to;
	
	private RangeSlider(String from, String to) {
		super();
		this.from = from;
		this.to = to;
	}
	/**
	 * 创建范围对象
	 * @Title: create
	 * @param from
	 * @param to
	 * @return
	 * @retrunRangeSlider
	 */
	public static RangeSlider create(String from, String to) {
		return new RangeSlider(from, to);
	}
	
	/**
	 * Parses values as either one number or two numbers joined by split, which falls back to SPLIT
	 * when blank. For example "3;8" gives from 3 and to 8, while "5" gives from and to both 5.
	 * Blank values return null, and non-numeric parts such as "a;b" throw a RuntimeException.
	 */
	public static RangeSlider fromSplit(String values,String split) {
        if(StrKit.isBlank(values)) {
            return null;
        }
        if(StrKit.isBlank(split)){
            split=SPLIT;
        }
        if(values.contains(split)) {
            String[] nums=EvdaLioArrayUtil.from(values,split);
            if(nums.length==2&&NumberUtil.isNumber(nums[0])&&NumberUtil.isNumber(nums[1])) {
                return create(nums[0],nums[1]);
            }else {
                throw new RuntimeException("rangeSlider 参数必须为数字 或者 数字;数字 格式");
            }
        }else {
            if(NumberUtil.isNumber(values)) {
                return create(values,values);
            }else {
                throw new RuntimeException("rangeSlider 参数必须为数字 或者 数字;数字 格式");
            }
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
	 * Excluded from fastjson output, so serialized JSON carries only from and to. Integer.parseInt
	 * throws NumberFormatException on a decimal bound such as 1.5, even though fromSplit accepts
	 * it.
	 */
	@JSONField(serialize = false)
	public int getFromIntValue(){
		return Integer.parseInt(from);
	}
	@JSONField(serialize = false)
	public int getToIntValue(){
		return Integer.parseInt(to);
	}
	@JSONField(serialize = false)
	public double getFromDoubleValue(){
		return Double.parseDouble(from);
	}
	@JSONField(serialize = false)
	public double getToDoubleValue(){
		return Double.parseDouble(to);
	}

	@JSONField(serialize = false)
	public BigDecimal getFromBigDecimalValue(){
		return new BigDecimal(from);
	}
	@JSONField(serialize = false)
	public BigDecimal getToBigDecimalValue(){
		return new BigDecimal(to);
	}
}
