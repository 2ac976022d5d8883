/*
 * Request handler in JFinal's handler chain that wraps the request in this package's
 * HttpServletRequestWrapper before passing it on. It skips the wrapping when the target looks like
 * a static file or matches an unlimited entry.
 */
package cn.evdalio.core.safe;

import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.handler.Handler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class XssHandler extends Handler {
	private String[] unlimiteds;

	public XssHandler unlimited(String... unlimiteds) {
		if (EvdaLioArrayUtil.isEmpty(this.unlimiteds)) {
			this.unlimiteds = unlimiteds;
		} else {
			this.unlimiteds = EvdaLioArrayUtil.merge(this.unlimiteds, unlimiteds);
		}
		return this;
	}

	private boolean checkNotInUnlimited(String target) {
		if (unlimiteds == null || unlimiteds.length == 0) {
			return true;
		}
		boolean in = false;
		for (String unlimited : unlimiteds) {
			// This is a plain substring test: after unlimited("/admin/article"), the target
			// /admin/article/save is skipped as well.
			if (target.equals(unlimited) || target.indexOf(unlimited) != -1) {
				in = true;
				break;
			}
		}
		return !in;
	}

	@Override
	public void handle(String target, HttpServletRequest request, HttpServletResponse response, boolean[] isHandled) {
		// 对一些静态资源不过滤
		HttpServletRequest requestToUse = request;
		// A target containing a dot, such as /assets/app.js, is never wrapped.
		if (target.indexOf(".") == -1 && checkNotInUnlimited(target)) {
			requestToUse = new HttpServletRequestWrapper(requestToUse);
		}
		next.handle(target, requestToUse, response, isHandled);
	}
}
