/*
 * Takes the tenant SN from the part of the request host that comes before the configured tenant
 * domain.
 */
package cn.evdalio.core.handler.base;

import cn.evdalio.core.base.config.EvdaLioConfig;

import com.jfinal.kit.StrKit;

import javax.servlet.http.HttpServletRequest;

/**
 * SaaS租户SN解析器 域名方式
 * 租户SN是 EvdaLioConfig.SAAS_TENANT_DOMAIN 下的子域名，例如 t001.example.com 的 t001
 * 平台域名本身、www 子域名和其它域名都不是租户
 */
public class EvdaLioSaasTenantSnDomainParser extends EvdaLioSaasTenantSnParser {

    @Override
    protected String parseSn(HttpServletRequest request) {
        String domain = EvdaLioConfig.SAAS_TENANT_DOMAIN;
        String host = request.getServerName();
        if (StrKit.isBlank(domain) || StrKit.isBlank(host)) {
            return null;
        }
        String suffix = "." + domain.toLowerCase();
        host = host.toLowerCase();
        if (!host.endsWith(suffix)) {
            return null;
        }
        // Matching ignores case: with domain "example.com", host "T001.Example.com" gives "t001"
        // and "a.b.example.com" gives "a.b". The bare domain lacks the leading dot and returns
        // null.
        String sn = host.substring(0, host.length() - suffix.length());
        return "www".equals(sn) ? null : sn;
    }
}
