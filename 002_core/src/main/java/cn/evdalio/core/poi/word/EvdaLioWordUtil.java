/*
 * Renders Word documents from a text template with a JFinal Enjoy engine held by the single
 * instance me. The private constructor creates the named engine once and registers the custom
 * directives that templates may call. getWordBytes reads the template file, renders it with the
 * object's data and returns UTF-8 bytes, while saveFile writes whatever bytes the EvdaLioWord
 * object produces to a path.
 */
package cn.evdalio.core.poi.word;

import cn.hutool.core.io.FileUtil;
import cn.evdalio.core.enjoy.directive.BooleanToStrDirective;
import cn.evdalio.core.enjoy.directive.DateTimeDirective;
import cn.evdalio.core.enjoy.directive.EnableDirective;
import cn.evdalio.core.enjoy.directive.ImagePathToBase64Directive;
import cn.evdalio.core.enjoy.directive.ImageUrlToBase64Directive;
import cn.evdalio.core.enjoy.directive.SexDirective;

import com.jfinal.template.Engine;
import com.jfinal.template.Template;
import com.jfinal.template.ext.directive.NowDirective;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class EvdaLioWordUtil {
	private static final String ENGINE_NAME="evdalio_word_tpl";
	public static final EvdaLioWordUtil me=new EvdaLioWordUtil();
	private Engine engine;
	private EvdaLioWordUtil() {
		engine = Engine.create(ENGINE_NAME);
		engine.setDevMode(true);
		//对静态字段访问提供原生的支持
		engine.setStaticFieldExpression(true);
		//对静态方法访问提供原生的支持
		engine.setStaticMethodExpression(true);
		engine.addDirective("now", NowDirective.class,true);
		engine.addDirective("imgUrlToBase64",ImageUrlToBase64Directive.class);
		engine.addDirective("imgPathToBase64",ImagePathToBase64Directive.class);
		engine.addDirective("sex",SexDirective.class);
		engine.addDirective("boolToStr",BooleanToStrDirective.class);
		engine.addDirective("enable",EnableDirective.class);
		engine.addDirective("datetime",DateTimeDirective.class);
	}
	/**
	 * 用模板渲染数据，得到Word文件内容
	 * @param wordObject
	 * @return
	 */
	public byte[] getWordBytes(EvdaLioWord wordObject) {
		// The template file is read on every call, so edits to it are picked up by the next
		// render.
		String xmlTplContent=FileUtil.readUtf8String(wordObject.getTplFile());
		Template tpl = engine.setEncoding("utf-8").getTemplateByString(xmlTplContent);
		String result=tpl.renderToString(wordObject.getDatas());
		return result.getBytes(StandardCharsets.UTF_8);
	}
	/**
	 * 保存Word文件
	 * @param word
	 * @param saveFilePath
	 * @return
	 */
	public File saveFile(EvdaLioWord word,String saveFilePath) {
		// Hutool's writeBytes creates missing parent folders, overwrites any existing file at
		// saveFilePath and returns that File.
		return FileUtil.writeBytes(word.toByteArray(),saveFilePath);
	}
}
