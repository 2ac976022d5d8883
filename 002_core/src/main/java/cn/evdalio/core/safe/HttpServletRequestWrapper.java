/*
 * Wraps a servlet request so that every parameter read through getParameter, getParameterValues or
 * getParameterMap goes through the same clean step. Values without '<' come back unchanged. Other
 * values are rewritten by jsoup against a relaxed safelist that keeps relative links. The wrapper
 * holds no state beyond the wrapped request and the shared static jsoup settings.
 */
package cn.evdalio.core.safe;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * XssHandler 使用的Request包装 对参数值做XSS清理
 * 含有 '<' 的值用jsoup按Safelist.relaxed()清理：script等标签、事件属性、javascript:链接会被去掉
 */
public class HttpServletRequestWrapper extends javax.servlet.http.HttpServletRequestWrapper {
	/**
	 * 保留相对链接(如编辑器里的 /upload/xx.png)，jsoup需要一个baseUri才能校验相对链接
	 */
	private static final Safelist SAFELIST = Safelist.relaxed().preserveRelativeLinks(true);
	private static final String BASE_URI = "http://localhost/";
	/**
	 * Pretty printing is off, so the cleaned HTML is not reindented and gets no added line breaks.
	 */
	private static final Document.OutputSettings OUTPUT_SETTINGS = new Document.OutputSettings().prettyPrint(false);

	public HttpServletRequestWrapper(HttpServletRequest request) {
		super(request);
	}

	@Override
	public String getParameter(String name) {
		return clean(super.getParameter(name));
	}

	@Override
	public String[] getParameterValues(String name) {
		return clean(super.getParameterValues(name));
	}

	@Override
	public Map<String, String[]> getParameterMap() {
		// A fresh map is built on every call, in the original key order, with each value array
		// cleaned.
		Map<String, String[]> map = super.getParameterMap();
		Map<String, String[]> cleanMap = new LinkedHashMap<String, String[]>(map.size());
		for (Map.Entry<String, String[]> entry : map.entrySet()) {
			cleanMap.put(entry.getKey(), clean(entry.getValue()));
		}
		return cleanMap;
	}

	private String[] clean(String[] values) {
		// A null array stays null. Otherwise a new array of the same length is returned and the
		// original array is left unchanged.
		if (values == null) {
			return null;
		}
		String[] cleanValues = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			cleanValues[i] = clean(values[i]);
		}
		return cleanValues;
	}

	/**
	 * 没有 '<' 的值不会有标签 原样返回
	 */
	private String clean(String value) {
		if (value == null || value.indexOf('<') == -1) {
			return value;
		}
		return Jsoup.clean(value, BASE_URI, SAFELIST, OUTPUT_SETTINGS);
	}
}
