/*
 * Gives WeChat account info by id through a shared singleton, passing each lookup straight to
 * EvdaLioWechatMpinfoService.findById, and reports wxmpinfo as its cache type name.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.model.WechatMpinfo;
import cn.evdalio.core.service.EvdaLioWechatMpinfoService;

import com.jfinal.aop.Aop;

/**
 * EvdaLioWechatMpinfo 缓存管理类
 */
public class EvdaLioWechatMpinfoCache extends EvdaLioCache {
    public static final EvdaLioWechatMpinfoCache me = new EvdaLioWechatMpinfoCache();
    EvdaLioWechatMpinfoService service = Aop.get(EvdaLioWechatMpinfoService.class);
    private static final String TYPE_NAME = "wxmpinfo";
    public WechatMpinfo get(Long id) {
        return service.findById(id);
    }
    @Override
    public String getCacheTypeName() {
        return TYPE_NAME;
    }
}
