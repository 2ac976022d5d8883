/*
 * Runs the SaaS program with the "domain" parser, which takes the tenant from the sub-domain of
 * saas.test in the Host header, and checks which hosts reach which tenant. Requests are sent with
 * hutool and a forced Host header. The tenant's users are written and read through
 * TenantUserController.
 */
package cn.evdalio.core.saas;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Tenants named by the sub-domain of saas_tenant_domain (saas.test).
 */
public class SaasTenantDomainTest {
    private static String url;

    @BeforeClass
    public static void startProgram() throws Exception {
        // lets the client send the Host header of a tenant's sub-domain
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
        // SaasTestConfig.start throws if another parser already started in this JVM, so this class
        // needs a JVM of its own.
        url = SaasTestConfig.start("domain");
    }

    private static HttpResponse at(String host, String path) {
        // Every request goes to localhost, and only the Host header names the tenant.
        return HttpRequest.get(url + path).header("Host", host).execute();
    }

    @Test
    public void tenantIsTheSubDomainOfTheSaasDomain() {
        String id = at("alpha.saas.test", "/tenantuser/add?username=member_by_domain").body();
        // The host is matched ignoring case, so the member added on alpha is found through
        // "Alpha.Saas.Test".
        assertEquals(id, at("Alpha.Saas.Test", "/tenantuser?username=member_by_domain").body());
        // Another tenant, the www host, the bare domain and a foreign domain don't see alpha's
        // member and answer "none".
        assertEquals("none", at("beta.saas.test", "/tenantuser?username=member_by_domain").body());
        assertEquals("none", at("www.saas.test", "/tenantuser?username=member_by_domain").body());
        assertEquals("none", at("saas.test", "/tenantuser?username=member_by_domain").body());
        assertEquals("none", at("alpha.other.test", "/tenantuser?username=member_by_domain").body());
        // A sub-domain that names no tenant is answered with 404.
        assertEquals(404, at("nobody.saas.test", "/tenantuser?username=member_by_domain").getStatus());
    }

    @Test
    public void disabledTenantIsSentToItsPageOnItsOwnHost() {
        HttpResponse redirect = at("closed.saas.test", "/tenantuser?username=admin");
        assertEquals(302, redirect.getStatus());
        // SaasTestConfig refuses tenant 1003, so the request is redirected to the disabled page on
        // the same host, with the query string kept.
        assertEquals("http://closed.saas.test/saasTenantEnableFalse/?username=admin", redirect.header("Location"));
        HttpResponse page = at("closed.saas.test", "/saasTenantEnableFalse/?username=admin");
        assertEquals(200, page.getStatus());
        assertTrue(page.body().contains("租户已停用"));
    }
}
