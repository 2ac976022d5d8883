/*
 * Routes each request by the tenant serial that the parser reads from it. A blank serial without a
 * parse failure passes straight on. A parsed serial is set through EvdaLioSaasTenantKit for the
 * rest of the chain, and a disabled tenant is redirected. A failed parse gets a 404.
 */
package cn.evdalio.core.handler.base;

import cn.evdalio.core.kit.EvdaLioSaasTenantKit;

import com.jfinal.handler.Handler;
import com.jfinal.kit.HandlerKit;
import com.jfinal.kit.StrKit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * SaaS租户Handler 实现与处理
 */
public class EvdaLioSaasTenantHandler extends Handler {
	private EvdaLioSaasTenantSnParser _tenantSnParser = new EvdaLioSaasTenantSnDefaultParser();

	public EvdaLioSaasTenantHandler setTenantSnParser(EvdaLioSaasTenantSnParser tenantSnParser) {
		_tenantSnParser = tenantSnParser;
		return this;
	}

	@Override
	public void handle(String target, HttpServletRequest request, HttpServletResponse response, boolean[] isHandled) {
		/**
		 * 获取到正确的租户SN，然后设置给当前线程供租户操作使用 注意：当前线程的租户设置一定要在当前请求结束前使用
		 * EvdaLioSaasTenantKit.me.clear() 清空
		 */
		String tenantSN = _tenantSnParser.parse(request);
		boolean isNull = StrKit.isBlank(tenantSN);
		//如果是空，不是解析的错误，正常请求
		if(isNull&&!_tenantSnParser.isFail()) {
			next.handle(target, request, response, isHandled);
			return;
		}
		//有租户SN且解析成功 设置租户后继续处理
		if(!isNull&&!_tenantSnParser.isFail()) {
			try {
				EvdaLioSaasTenantKit.me.self(tenantSN);
				// 判断合法性
				if (!EvdaLioSaasTenantKit.me.isEnable() && !target.startsWith("/saasTenantEnableFalse")) {
					HandlerKit.redirect("/saasTenantEnableFalse/",request, response,isHandled);
					return;
				}
				next.handle(target, request, response, isHandled);
			} finally {
				// Clearing in finally means the tenant stays off later work on this thread even
				// when the chain throws.
				EvdaLioSaasTenantKit.me.clear();
			}
			return;
		}
		//解析失败 错404
		HandlerKit.renderError404(request, response, isHandled);
	}

}
