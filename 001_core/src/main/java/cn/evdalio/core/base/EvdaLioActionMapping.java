/*
 * Passes the Routes straight to JFinal's ActionMapping and adds no behaviour of its own.
 */
package cn.evdalio.core.base;

import com.jfinal.config.Routes;
import com.jfinal.core.ActionMapping;

/**
 * 项目的 ActionMapping 沿用 JFinal 的映射规则
 */
public class EvdaLioActionMapping extends ActionMapping {

    public EvdaLioActionMapping(Routes routes) {
        super(routes);
    }
}
