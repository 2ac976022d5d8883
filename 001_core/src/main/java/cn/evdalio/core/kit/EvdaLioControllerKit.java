/*
 * Sends a failure to the client in one of two forms, chosen from the request type attribute on the
 * request. AJAX, JSON and API requests get a Ret.fail JSON body. Any other request gets the
 * framework's error page for a status code, with the message set as the msg attribute.
 */
package cn.evdalio.core.kit;

import cn.evdalio.core.base.EvdaLioRequestType;

import com.jfinal.core.Controller;
import com.jfinal.kit.Ret;
import com.jfinal.render.RenderManager;

/**
 * Controller 相关的输出工具
 * ajax json API 请求输出 Ret.fail 的json，其它请求输出错误页
 */
public class EvdaLioControllerKit {

    /**
     * 输出失败信息
     *
     * @param controller
     * @param msg
     */
    public static void renderFail(Controller controller, String msg) {
        // Plain failures are shown with the 403 error page.
        renderFail(controller, 403, msg);
    }

    /**
     * 输出后台拦截器中 用户未登录的信息
     *
     * @param controller
     */
    public static void renderAdminInterceptorNotLoginInfo(Controller controller) {
        renderFail(controller, 401, "尚未登录或登录已失效");
    }

    private static void renderFail(Controller controller, int errorCode, String msg) {
        if (isJsonRequest(controller)) {
            // The JSON branch carries no status code; errorCode is used only to pick the error
            // page.
            controller.renderJson(Ret.fail(msg));
            return;
        }
        // 错误页可通过 #(msg) 显示信息
        controller.setAttr("msg", msg);
        controller.render(RenderManager.me().getRenderFactory().getErrorRender(errorCode));
    }

    /**
     * 根据 EvdaLioBaseHandler 判定的请求类型 是否需要输出json
     */
    private static boolean isJsonRequest(Controller controller) {
        // When the attribute is absent, rqType is null, none of the equals checks match, and the
        // error page branch is taken.
        Object rqType = controller.getRequest().getAttribute(EvdaLioRequestType.ATTR_NAME);
        return EvdaLioRequestType.AJAX.equals(rqType)
                || EvdaLioRequestType.JSON.equals(rqType)
                || EvdaLioRequestType.API.equals(rqType);
    }
}
