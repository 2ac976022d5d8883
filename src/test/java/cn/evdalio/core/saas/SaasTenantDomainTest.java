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
        url = SaasTestConfig.start("domain");
    }

    private static HttpResponse at(String host, String path) {
        return HttpRequest.get(url + path).header("Host", host).execute();
    }

    @Test
    public void tenantIsTheSubDomainOfTheSaasDomain() {
        String id = at("t10a.saas.test", "/t10user/add?username=t10d1").body();
        assertEquals(id, at("T10A.Saas.Test", "/t10user?username=t10d1").body());
        assertEquals("none", at("t10b.saas.test", "/t10user?username=t10d1").body());
        assertEquals("none", at("www.saas.test", "/t10user?username=t10d1").body());
        assertEquals("none", at("saas.test", "/t10user?username=t10d1").body());
        assertEquals("none", at("t10a.other.test", "/t10user?username=t10d1").body());
        assertEquals(404, at("t10none.saas.test", "/t10user?username=t10d1").getStatus());
    }

    @Test
    public void disabledTenantIsSentToItsPageOnItsOwnHost() {
        HttpResponse redirect = at("t10off.saas.test", "/t10user?username=admin");
        assertEquals(302, redirect.getStatus());
        assertEquals("http://t10off.saas.test/saasTenantEnableFalse/?username=admin", redirect.header("Location"));
        HttpResponse page = at("t10off.saas.test", "/saasTenantEnableFalse/?username=admin");
        assertEquals(200, page.getStatus());
        assertTrue(page.body().contains("租户已停用"));
    }
}
