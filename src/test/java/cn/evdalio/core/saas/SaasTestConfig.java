/*
 * Configures and starts the program for the SaaS tests, with the processor overrides answering
 * tenant lookups from the static TENANTS map. start must run before any request. It sets the
 * EvdaLioConfig SaaS switches and boots one Undertow server per JVM with this config, then creates
 * each tenant's separate core tables and removes members left by earlier runs. Later calls return
 * the same URL when the parser matches and throw when it differs.
 */
package cn.evdalio.core.saas;

import cn.evdalio.core.StartedProgram;
import cn.evdalio.core.base.config.EvdaLioAppConfig;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.kit.EvdaLioSaasTenantAccessibleProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantGetAllProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantIdToNameProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantIdToSnProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantSnToIdProcessor;
import cn.evdalio.core.kit.EvdaLioSaasTenantSnToNameProcessor;
import cn.evdalio.core.service.base.EvdaLioSaasTenantService;

import com.jfinal.aop.Aop;
import com.jfinal.plugin.activerecord.Db;
import com.jfinal.server.undertow.UndertowServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The program with SaaS on and tenant processors of the tests' own: alpha (1001) and beta (1002) are
 * enabled, closed (1003) is disabled. Started like StartedProgram does, with this config.
 */
public class SaasTestConfig extends EvdaLioAppConfig {
    /**
     * Maps each sn to its tenant id; the insertion order makes the tenants get created and listed
     * as alpha, beta, closed.
     */
    static final Map<String, Long> TENANTS = new LinkedHashMap<>();
    /**
     * Null until the first start, so it also serves as the started flag.
     */
    private static String baseUrl;

    static {
        TENANTS.put("alpha", 1001L);
        TENANTS.put("beta", 1002L);
        TENANTS.put("closed", 1003L);
    }

    /**
     * Starts the program once per JVM with the given tenant sn parser, creates the tenants' tables
     * through EvdaLioSaasTenantService and empties their user tables of this area's rows.
     */
    static synchronized String start(String parser) throws Exception {
        if (baseUrl == null) {
            // The port comes from StartedProgram.prepare; the SaaS switches below are set before
            // the server is created so that the started config reads them.
            int port = StartedProgram.prepare();
            EvdaLioConfig.SAAS_ENABLE = true;
            EvdaLioConfig.SAAS_TENANT_SN_PARSER = parser;
            EvdaLioConfig.SAAS_TENANT_DOMAIN = "saas.test";
            // The server is built from this class, so the processor overrides below take the place
            // of the config's own.
            UndertowServer.create(SaasTestConfig.class)
                    .setPort(port)
                    .setResourcePath("classpath:webapp")
                    .setDevMode(false)
                    .start();
            baseUrl = "http://localhost:" + port;
            for (Map.Entry<String, Long> tenant : TENANTS.entrySet()) {
                // Creates each tenant's tables and first data from "main", the tenant id, the name
                // and the sn; the name "Tenant alpha" is what SaasTenantHeaderTest reads back as
                // SYSTEM_NAME.
                Aop.get(EvdaLioSaasTenantService.class).creatTenantSeparateCoreTableAndInitDatas("main", tenant.getValue().toString(), "Tenant " + tenant.getKey(), tenant.getKey());
                // Removes the rows that the tests' add calls create, both in each tenant's table
                // and in jb_user, so that the "none" assertions also hold on a second run.
                Db.delete("delete from jb_user_" + tenant.getValue() + " where username like 'member%'");
            }
            Db.delete("delete from jb_user where username like 'member%'");
        } else if (!parser.equals(EvdaLioConfig.SAAS_TENANT_SN_PARSER)) {
            // The parser lives in static config, so one JVM can serve only one parser.
            throw new IllegalStateException("started with parser " + EvdaLioConfig.SAAS_TENANT_SN_PARSER + ": run each test class in a JVM of its own");
        }
        return baseUrl;
    }

    @Override
    protected EvdaLioSaasTenantSnToIdProcessor getSaasTenantSnToIdProcessor() {
        // An sn missing from TENANTS maps to null.
        return TENANTS::get;
    }

    @Override
    protected EvdaLioSaasTenantSnToNameProcessor getSaasTenantSnToNameProcessor() {
        // Null for an unknown sn, otherwise "Tenant " plus the sn, e.g. "Tenant beta".
        return sn -> TENANTS.containsKey(sn) ? "Tenant " + sn : null;
    }

    @Override
    protected EvdaLioSaasTenantIdToNameProcessor getSaasTenantIdToNameProcessor() {
        // Goes through the id-to-sn lookup, so an id missing from TENANTS gives "Tenant null".
        return id -> "Tenant " + getSaasTenantIdToSnProcessor().process(id);
    }

    @Override
    protected EvdaLioSaasTenantIdToSnProcessor getSaasTenantIdToSnProcessor() {
        return id -> {
            for (Map.Entry<String, Long> tenant : TENANTS.entrySet()) {
                // Compares text forms, so an id whose text is 1002 matches beta.
                if (tenant.getValue().toString().equals(String.valueOf(id))) {
                    return tenant.getKey();
                }
            }
            return null;
        };
    }

    @Override
    protected EvdaLioSaasTenantAccessibleProcessor getSaasTenantAccessibleProcessor() {
        // Refuses 1003, the closed tenant; the domain test expects that tenant to be redirected to
        // its disabled page.
        return id -> !Long.valueOf(1003L).equals(id);
    }

    @Override
    protected EvdaLioSaasTenantGetAllProcessor getSaasTenantAllDatasProcessor() {
        // Each call returns a new list of the sns, in TENANTS order.
        return () -> new ArrayList<>(TENANTS.keySet());
    }
}
