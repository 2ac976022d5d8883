/*
 * Runs the SaaS program with the "default" parser, which takes the tenant sn from the jbtenantsn
 * request parameter, and checks that a member added on beta is found only when that parameter
 * names beta.
 */
package cn.evdalio.core.saas;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Tenants named by the jbtenantsn request parameter (parser "default").
 */
public class SaasTenantParaTest {
    private static String url;

    @BeforeClass
    public static void startProgram() throws Exception {
        url = SaasTestConfig.start("default");
    }

    private static HttpResponse get(String path) {
        return HttpRequest.get(url + path).execute();
    }

    @Test
    public void tenantIsTheRequestParameter() {
        String id = get("/tenantuser/add?username=member_by_para&jbtenantsn=beta").body();
        assertEquals(id, get("/tenantuser?username=member_by_para&jbtenantsn=beta").body());
        assertEquals("none", get("/tenantuser?username=member_by_para&jbtenantsn=alpha").body());
        // A parameter with another name carries no tenant, so beta's member isn't found.
        assertEquals("none", get("/tenantuser?username=member_by_para&other=beta").body());
        // An sn missing from TENANTS gets a 404.
        assertEquals(404, get("/tenantuser?username=member_by_para&jbtenantsn=nobody").getStatus());
    }
}
