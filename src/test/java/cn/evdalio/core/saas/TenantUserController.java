/*
 * Test actions at /tenantuser that add a user or look one up by username in whatever tenant the
 * request resolves to, answering with the id as plain text.
 */
package cn.evdalio.core.saas;

import cn.evdalio.core.model.User;
import cn.evdalio.core.service.EvdaLioUserService;

import com.jfinal.aop.Inject;
import com.jfinal.core.Controller;
import com.jfinal.core.Path;

/**
 * Writes and reads users of the request's tenant, as an application would.
 */
@Path("/tenantuser")
public class TenantUserController extends Controller {
    @Inject
    private EvdaLioUserService userService;

    public void add() {
        User user = new User();
        // Saves through the model directly; the SaaS tests find this row in the table of the
        // request's tenant.
        user.set("username", get("username")).set("name", get("username")).set("enable", "1").save();
        renderText(user.getId().toString());
    }

    public void index() {
        User user = userService.getCacheByKey(get("username"));
        // "none" marks a missing user, and the SaaS tests compare against it.
        renderText(user == null ? "none" : user.getId().toString());
    }
}
