/*
 * Writes an error response for one HTTP status code and picks the format from the request
 * attribute _jb_rqtype_: JSON for API and ajax calls, a pjax or portal error page, or JFinal's
 * default error view otherwise. Four shared Ret objects hold the messages for 401, 403, 404 and
 * 500. Their static setters change the message for every later response, and any other code falls
 * back to the 500 message.
 */
package cn.evdalio.core.render;

import com.jfinal.kit.JsonKit;
import com.jfinal.kit.Ret;
import com.jfinal.kit.StrKit;
import com.jfinal.render.ErrorRender;
import com.jfinal.render.Render;
import com.jfinal.render.RenderException;
import com.jfinal.render.RenderManager;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EvdaLioErrorRender extends Render {
	// 错误码状态 500等
	private int errorCode;
	private static Ret RET_404 = Ret.fail("404,您访问的资源不存在");
	private static Ret RET_500 = Ret.fail("500,服务异常");
	private static Ret RET_401 = Ret.fail("401,未经许可授权的请求");
	private static Ret RET_403 = Ret.fail("403,拒绝访问");

	public static void set404ErrorMsg(String msg) {
		RET_404.set("msg", msg);
	}

	public static void set500ErrorMsg(String msg) {
		RET_500.set("msg", msg);
	}

	public static void set401ErrorMsg(String msg) {
		RET_401.set("msg", msg);
	}

	public static void set403ErrorMsg(String msg) {
		RET_403.set("msg", msg);
	}

	public EvdaLioErrorRender(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public void render() {
		// The status is set before any branch, so every output format carries the real code even
		// when the message comes from the 500 fallback.
		response.setStatus(getErrorCode());

		Object rqTypeObj = request.getAttribute("_jb_rqtype_");
		// A missing or blank request type gets the default error view, the same as any unknown
		// type.
		if(rqTypeObj==null) {
			renderDefaultError(request, response);
			return;
		}
		String rqType=rqTypeObj.toString().trim();
		if(StrKit.isBlank(rqType)) {
			renderDefaultError(request, response);
			return;
		}
		// Example: errorCode 404 with _jb_rqtype_ set to " ajax " is trimmed to ajax, so the
		// client gets status 404 and the JSON of RET_404.
		switch (rqType) {
	    case "jboltapi":
	    	renderJson(request, response);
	    	break;
		case "ajax":
			renderJson(request, response);
			break;
		case "json":
			renderJson(request, response);
			break;
		case "pjax":
			renderPjax(request, response);
			break;
		case "ajaxportal":
			renderAjaxPortal(request, response);
			break;
		case "dialog":
			renderDefaultError(request, response);
			break;
		case "iframe":
			renderDefaultError(request, response);
			break;
		case "normal":
			renderDefaultError(request, response);
			break;
		case "null":
			renderDefaultError(request, response);
			break;
		default:
			renderDefaultError(request, response);
			break;
		}
	}

	/**
	 * Puts the message for errorCode into the msg request attribute so the template rendered next
	 * can read it; codes other than 401, 403 and 404 use the 500 message.
	 */
	private void setMsg(HttpServletRequest request) {
		String msg = null;
		switch (errorCode) {
		case 401:
			msg = RET_401.getStr("msg");
			break;
		case 403:
			msg = RET_403.getStr("msg");
			break;
		case 404:
			msg = RET_404.getStr("msg");
			break;
		case 500:
			msg = RET_500.getStr("msg");
			break;
		default:
			msg = RET_500.getStr("msg");
			break;
		}
		request.setAttribute("msg", msg);
	}

	private void renderAjaxPortal(HttpServletRequest request, HttpServletResponse response) {
		setMsg(request);		
		RenderManager.me().getRenderFactory().getRender("/_view/_admin/common/msg/portalerror.html").setContext(request, response)
				.render();
	}

	private void renderPjax(HttpServletRequest request, HttpServletResponse response) {
		setMsg(request);
		RenderManager.me().getRenderFactory().getRender("/_view/_admin/common/msg/pjaxerror.html").setContext(request, response).render();
	}

	private void renderDefaultError(HttpServletRequest request, HttpServletResponse response) {
		// Hands over to JFinal's ErrorRender with the view configured for this code.
		new ErrorRender(errorCode, ErrorRender.getErrorView(errorCode)).setContext(request, response).render();
	}

	private void renderJson(HttpServletRequest request, HttpServletResponse response) {
		PrintWriter writer = null;
		try {
			response.setContentType("application/json; charset=utf-8");
			writer = response.getWriter();
			String json = null;
			switch (errorCode) {
			case 401:
				json = JsonKit.toJson(RET_401);
				break;
			case 403:
				json = JsonKit.toJson(RET_403);
				break;
			case 404:
				json = JsonKit.toJson(RET_404);
				break;
			case 500:
				json = JsonKit.toJson(RET_500);
				break;
			default:
				json = JsonKit.toJson(RET_500);
				break;
			}
			writer.write(json);
			writer.flush();
		} catch (IOException e) {
			// A failure to get the response writer is rethrown as JFinal's unchecked
			// RenderException.
			throw new RenderException(e);
		}
	}

	public int getErrorCode() {
		return errorCode;
	}

}
