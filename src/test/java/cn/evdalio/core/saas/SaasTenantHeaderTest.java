/*
 * Runs the SaaS program with the "header" parser, which takes the tenant sn from the jbtenantsn
 * request header. The test reads the per-tenant tables that SaasTestConfig created directly with
 * Db. It then compares them with what TenantUserController answers for each tenant.
 */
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
        // The header is left off when sn is null, so that request carries no tenant.
        if (sn != null) {
            request.header("jbtenantsn", sn);
        }
        return request.execute();
    }

    @Test
    public void aCreatedTenantReadsAndWritesItsOwnUserTable() {
        // The tenant name given at creation ends up as the SYSTEM_NAME of the tenant's own config
        // table.
        assertEquals("Tenant alpha", Db.queryStr("select config_value from jb_global_config_1001 where config_key = 'SYSTEM_NAME'"));
        String adminA = Db.queryLong("select id from jb_user_1001 where username = 'admin' and is_system_admin = '1'").toString();
        String adminB = Db.queryLong("select id from jb_user_1002 where username = 'admin' and is_system_admin = '1'").toString();
        // Each admin id is read from its own tenant's table, so alpha and beta answer with
        // different rows for the same username.
        assertEquals(adminA, as("alpha", "/tenantuser?username=admin").body());
        assertEquals(adminB, as("beta", "/tenantuser?username=admin").body());

        String id = as("alpha", "/tenantuser/add?username=member_by_header").body();
        // The new member is expected in jb_user_1001, alpha's table.
        assertEquals(id, Db.queryLong("select id from jb_user_1001 where username = 'member_by_header'").toString());
        assertEquals(id, as("alpha", "/tenantuser?username=member_by_header").body());
        assertEquals("none", as("beta", "/tenantuser?username=member_by_header").body());
        // Without the header the member added on alpha isn't found.
        assertEquals("none", as(null, "/tenantuser?username=member_by_header").body());
    }

    @Test
    public void unknownTenantGets404() {
        // An sn missing from TENANTS gets a 404.
        assertEquals(404, as("nobody", "/tenantuser?username=admin").getStatus());
    }
}
