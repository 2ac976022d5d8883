/*
 * Starts the whole program once for the class and checks it from outside: an HTTP request to the
 * PDF viewer, and the rows and config values startup writes to the database.
 */
package cn.evdalio.core;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.db.datasource.EvdaLioDataSourceUtil;
import cn.hutool.http.HttpResponse;

import com.jfinal.plugin.activerecord.Db;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest {

    @BeforeClass
    public static void startProgram() throws Exception {
        StartedProgram.start();
    }

    @Test
    public void pdfViewerShowsTheNamedFile() throws Exception {
        HttpResponse response = StartedProgram.get("/pdfviewer?file=/upload/sample.pdf");
        assertEquals(200, response.getStatus());
        // The viewer page embeds the requested path in a data attribute.
        assertTrue(response.body().contains("data=\"/upload/sample.pdf\""));
    }

    @Test
    public void startWritesFilterRowJwtKeysAndAssetsVersion() {
        assertEquals(1, Db.queryInt("select count(*) from jb_datasource_filter where config_name = ?", "main").intValue());
        // Running the datasource init a second time must leave exactly one filter row for main,
        // both before and after.
        EvdaLioDataSourceUtil.me.init();
        assertEquals(1, Db.queryInt("select count(*) from jb_datasource_filter where config_name = ?", "main").intValue());
        assertEquals("false", Db.queryStr("select config_value from jb_global_config where config_key = ?", "EVDALIO_CHECK_JWT_API_USER_EFFECTIVE_ENABLE"));
        assertNotNull(Db.queryStr("select config_value from jb_global_config where config_key = ?", "EVDALIO_CHECK_JWT_API_USER_EFFECTIVE_TOKEN"));
        assertNotNull(EvdaLioConfig.ASSETS_VERSION);
        // The assets version held in memory matches the one stored in jb_global_config.
        assertEquals(EvdaLioConfig.ASSETS_VERSION, Db.queryStr("select config_value from jb_global_config where config_key = ?", "ASSETS_VERSION"));
    }
}
