/*
 * Front handler that tags each request with a request type attribute. With SaaS mode on it sends
 * the request through tenant resolution, otherwise straight to the next handler, and when the
 * chain returns it clears the per-thread tenant, user, API and org-access state. Targets that
 * match a configured prefix skip all of this.
 */
package cn.evdalio.core.handler.base;

import cn.evdalio.core.api.EvdaLioApiInterceptor;
import cn.evdalio.core.api.EvdaLioApiKit;
import cn.evdalio.core.base.EvdaLioRequestType;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.kit.EvdaLioSaasTenantKit;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.kit.OrgAccessKit;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.kit.StrKit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 全局基础Handler
 * 判定请求类型写入请求属性，SaaS模式下解析租户(沿用 EvdaLioSaasTenantHandler 的处理)，请求结束清理线程变量
 */
public class EvdaLioBaseHandler extends EvdaLioSaasTenantHandler {
    /**
     * Null means no prefixes have been configured.
     */
    private String[] unlimiteds;

    /**
     * 不做处理直接放行的target前缀 多次调用累加
     *
     * @param unlimiteds
     * @return
     */
    public EvdaLioBaseHandler unlimited(String... unlimiteds) {
        // The first call stores the given array itself; later calls merge it with the earlier
        // prefixes.
        if (EvdaLioArrayUtil.isEmpty(this.unlimiteds)) {
            this.unlimiteds = unlimiteds;
        } else {
            this.unlimiteds = EvdaLioArrayUtil.merge(this.unlimiteds, unlimiteds);
        }
        return this;
    }

    private boolean isUnlimited(String target) {
        if (unlimiteds == null) {
            return false;
        }
        for (String prefix : unlimiteds) {
            // This is a plain prefix match, so "/assets" also covers "/assets2", and an empty
            // prefix matches every target.
            if (target.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handle(String target, HttpServletRequest request, HttpServletResponse response, boolean[] isHandled) {
        if (isUnlimited(target)) {
            // Bypassed targets get no request type attribute and no thread-local cleanup
            // afterwards.
            next.handle(target, request, response, isHandled);
            return;
        }
        // Set before the chain runs, so later handlers and controllers can read it from the
        // request.
        request.setAttribute(EvdaLioRequestType.ATTR_NAME, getRequestType(request));
        try {
            if (EvdaLioConfig.SAAS_ENABLE) {
                //解析租户 未知租户404 租户不可用跳转提示页
                super.handle(target, request, response, isHandled);
            } else {
                next.handle(target, request, response, isHandled);
            }
        } finally {
            // Runs even when the chain throws, so values set for this request do not stay on the
            // thread for the next request it serves.
            EvdaLioSaasTenantKit.me.clear();
            EvdaLioUserKit.clear();
            EvdaLioApiKit.clear();
            OrgAccessKit.clear();
        }
    }

    /**
     * 判定请求类型
     * 带JWT的是API请求；dialog iframe ajaxportal 由参数 _jb_rqtype_ 标明；其余看 X-PJAX、X-Requested-With、Accept
     */
    private String getRequestType(HttpServletRequest request) {
        // Order matters: a JWT header wins over every other marker, and an explicit marker
        // parameter beats the headers. For example, an XHR that also accepts JSON is classed as
        // AJAX, not JSON.
        if (StrKit.notBlank(request.getHeader(EvdaLioApiInterceptor.JWT_HEADER))) {
            return EvdaLioRequestType.API;
        }
        String marker = request.getParameter(EvdaLioRequestType.ATTR_NAME);
        // Any other value of the marker parameter is ignored and the header checks continue.
        if (EvdaLioRequestType.DIALOG.equals(marker) || EvdaLioRequestType.IFRAME.equals(marker) || EvdaLioRequestType.AJAXPORTAL.equals(marker)) {
            return marker;
        }
        if ("true".equalsIgnoreCase(request.getHeader("X-PJAX"))) {
            return EvdaLioRequestType.PJAX;
        }
        if ("XMLHttpRequest".equalsIgnoreCase(request.getHeader("X-Requested-With"))) {
            return EvdaLioRequestType.AJAX;
        }
        String accept = request.getHeader("Accept");
        if (accept != null && accept.contains("application/json")) {
            return EvdaLioRequestType.JSON;
        }
        return EvdaLioRequestType.NORMAL;
    }
}
