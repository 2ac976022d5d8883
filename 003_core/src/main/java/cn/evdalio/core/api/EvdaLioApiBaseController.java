/*
 * Base for API controllers, with a helper that renders a failure Ret as the JSON response.
 */
package cn.evdalio.core.api;

import cn.evdalio.core.controller.base.EvdaLioBaseController;

import com.jfinal.kit.Ret;

/**
 * API接口Controller基类
 */
public class EvdaLioApiBaseController extends EvdaLioBaseController {
	/**
	 * API接口输出失败信息 Ret.fail 的json
	 * @param msg
	 */
	public void renderEvdaLioApiFail(String msg) {
		renderJson(Ret.fail(msg));
	}
}
