package cn.evdalio.core.cache;

import com.jfinal.core.Controller;
import com.jfinal.core.Path;
import com.jfinal.render.RenderManager;

/**
 * A page whose template runs another action with #action while the request is handled.
 */
@Path("/nestedaction")
public class NestedActionController extends Controller {

    public void page() {
        renderText(RenderManager.me().getEngine().getTemplateByString("[#action('/nestedaction/inner')]").renderToString(null));
    }

    public void inner() {
        renderText(EvdaLioUserCache.me.getName(getParaToLong("uid")));
    }
}
