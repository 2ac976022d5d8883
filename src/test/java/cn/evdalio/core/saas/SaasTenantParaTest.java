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
        String id = get("/t10user/add?username=t10p1&jbtenantsn=t10b").body();
        assertEquals(id, get("/t10user?username=t10p1&jbtenantsn=t10b").body());
        assertEquals("none", get("/t10user?username=t10p1&jbtenantsn=t10a").body());
        assertEquals("none", get("/t10user?username=t10p1&other=t10b").body());
        assertEquals(404, get("/t10user?username=t10p1&jbtenantsn=t10none").getStatus());
    }
}
