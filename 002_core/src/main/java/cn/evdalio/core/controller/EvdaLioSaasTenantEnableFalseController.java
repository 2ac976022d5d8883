/*
 * Serves the tenant-disabled notice at /saasTenantEnableFalse by rendering
 * tenant_enable_false.html from the /_view/saas view path.
 */
package cn.evdalio.core.controller;

import cn.evdalio.core.controller.base.EvdaLioBaseController;

import com.jfinal.core.Path;

/**
 * SaaS租户不可访问(已停用)时的提示页 EvdaLioSaasTenantHandler 跳转到这里
 */
@Path(value = "/saasTenantEnableFalse", viewPath = "/_view/saas")
public class EvdaLioSaasTenantEnableFalseController extends EvdaLioBaseController {
	public void index() {
		render("tenant_enable_false.html");
	}
}
