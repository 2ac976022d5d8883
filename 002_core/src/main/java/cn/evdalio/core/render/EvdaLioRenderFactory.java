/*
 * Plugs EvdaLioErrorRender into JFinal's render factory so that error responses for chosen codes
 * go through it.
 */
package cn.evdalio.core.render;

import com.jfinal.render.Render;
import com.jfinal.render.RenderFactory;

public class EvdaLioRenderFactory extends RenderFactory {

	@Override
	public Render getErrorRender(int errorCode) {
		// Only 401, 403, 404 and 500 use EvdaLioErrorRender. Other codes keep JFinal's own error
		// render.
		switch (errorCode) {
		case 401:
			return getEvdaLioErrorRender(errorCode);
		case 403:
			return getEvdaLioErrorRender(errorCode);
		case 404:
			return getEvdaLioErrorRender(errorCode);
		case 500:
			return getEvdaLioErrorRender(errorCode);
		default:
			return super.getErrorRender(errorCode);
		}
	}

	/**
	 * A new render is built for each call because each one keeps its own error code.
	 */
	private Render getEvdaLioErrorRender(int errorCode) {
		return new EvdaLioErrorRender(errorCode);
	}
}
