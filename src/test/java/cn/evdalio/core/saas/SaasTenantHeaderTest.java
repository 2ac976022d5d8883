package cn.evdalio.core.saas;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.jfinal.plugin.activerecord.Db;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Tenants named by the jbtenantsn header: each keeps its users in a table of its own.
 */
public class SaasTenantHeaderTest {
    private static String url;

    @BeforeClass
    public static void startProgram() throws Exception {
        url = SaasTestConfig.start("header");
    }

    private static HttpResponse as(String sn, String path) {
        HttpRequest request = HttpRequest.get(url + path);
        if (sn != null) {
            request.header("jbtenantsn", sn);
        }
        return request.execute();
    }

    @Test
    public void aCreatedTenantReadsAndWritesItsOwnUserTable() {
        assertEquals("T10 t10a", Db.queryStr("select config_value from jb_global_config_1001 where config_key = 'SYSTEM_NAME'"));
        String adminA = Db.queryLong("select id from jb_user_1001 where username = 'admin' and is_system_admin = '1'").toString();
        String adminB = Db.queryLong("select id from jb_user_1002 where username = 'admin' and is_system_admin = '1'").toString();
        assertEquals(adminA, as("t10a", "/t10user?username=admin").body());
        assertEquals(adminB, as("t10b", "/t10user?username=admin").body());

        String id = as("t10a", "/t10user/add?username=t10u1").body();
        assertEquals(id, Db.queryLong("select id from jb_user_1001 where username = 't10u1'").toString());
        assertEquals(id, as("t10a", "/t10user?username=t10u1").body());
        assertEquals("none", as("t10b", "/t10user?username=t10u1").body());
        assertEquals("none", as(null, "/t10user?username=t10u1").body());
    }

    @Test
    public void unknownTenantGets404() {
        assertEquals(404, as("t10none", "/t10user?username=admin").getStatus());
    }
}
