/*
 * Reads the tenant SN from a request header whose name is fixed at construction.
 */
package cn.evdalio.core.handler.base;

import javax.servlet.http.HttpServletRequest;

/**
 * SaaS租户SN解析器 从请求Header中获取
 */
public class EvdaLioSaasTenantSnHeaderParser extends EvdaLioSaasTenantSnParser {
    private final String key;

    /**
     * @param key 租户SN所在的Header名
     */
    public EvdaLioSaasTenantSnHeaderParser(String key) {
        this.key = key;
    }

    @Override
    protected String parseSn(HttpServletRequest request) {
        // The value is returned as sent, untrimmed, and is null when the header is absent.
        return request.getHeader(key);
    }
}
