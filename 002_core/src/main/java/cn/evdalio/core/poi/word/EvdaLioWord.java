/*
 * Immutable pairing of a Word XML template file and the data map that fills it, built only through
 * create; toByteArray passes this object to the shared EvdaLioWordUtil instance, which does the
 * rendering.
 */
package cn.evdalio.core.poi.word;

import java.io.File;
import java.util.Map;

/**
 * Word文件：UTF-8的Word XML模板文件和填入模板的数据，由EvdaLioWordUtil渲染
 */
public class EvdaLioWord {
	private File tplFile;
	private Map<?, ?> datas;

	private EvdaLioWord(File tplFile, Map<?, ?> datas) {
		this.tplFile = tplFile;
		this.datas = datas;
	}

	/**
	 * @param tplFile 模板文件
	 * @param datas 模板数据
	 * @return
	 */
	public static EvdaLioWord create(File tplFile, Map<?, ?> datas) {
		return new EvdaLioWord(tplFile, datas);
	}

	public File getTplFile() {
		return tplFile;
	}

	public Map<?, ?> getDatas() {
		return datas;
	}

	/**
	 * 用模板渲染数据，得到Word文件内容
	 * @return
	 */
	public byte[] toByteArray() {
		// Rendering happens on every call, so nothing from an earlier call is reused.
		return EvdaLioWordUtil.me.getWordBytes(this);
	}
}
