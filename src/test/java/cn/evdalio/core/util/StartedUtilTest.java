/*
 * Starts the program once with its database user and password DES-encrypted in the config, the
 * captcha cache enabled on caffeine and an upload folder of its own. It then checks utilities both
 * over HTTP and directly. Every setting is changed before StartedProgram.start so that the started
 * program reads it. Range and captcha requests go to RangeAndCaptchaController, and the
 * transaction test goes through RoleTxService. The remaining tests call the upload util, the type
 * converter and the JSON serializer directly.
 */
package cn.evdalio.core.util;

import cn.evdalio.core.StartedProgram;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.cache.EvdaLioCacheKit;
import cn.evdalio.core.cache.EvdaLioCacheType;
import cn.evdalio.core.json.EvdaLioFastJsonLongListToStringSerializer;
import cn.evdalio.core.model.Role;
import cn.hutool.core.io.FileUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.alibaba.fastjson.annotation.JSONField;
import com.jfinal.aop.Aop;
import com.jfinal.captcha.Captcha;
import com.jfinal.core.converter.TypeConverter;
import com.jfinal.json.Json;
import com.jfinal.plugin.activerecord.Db;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.*;

/**
 * The program started with encrypted database user and password, the captcha cache on caffeine
 * and an upload folder of its own.
 */
public class StartedUtilTest {
    private static String url;
    private static File uploadDir;

    @BeforeClass
    public static void startProgram() throws Exception {
        // The config must be loaded before its properties can be rewritten.
        EvdaLioConfig.loadConfig();
        Properties props = EvdaLioConfig.prop.getProperties();
        // The flag marks user and password as encrypted, and both are replaced by their
        // EvdaLioDesUtil encrypted forms.
        props.setProperty("is_encrypted", "true");
        props.setProperty("user", EvdaLioDesUtil.getEncryptData(props.getProperty("user")));
        props.setProperty("password", EvdaLioDesUtil.getEncryptData(props.getProperty("password")));
        // the captcha cache stores with an expiry, which the cache kit does on caffeine and redis only
        EvdaLioConfig.CAPTCHA_CACHE_ENABLE = true;
        EvdaLioConfig.EVDALIO_CACHE_TYPE = EvdaLioCacheType.CAFFEINE;
        uploadDir = Files.createTempDirectory("util_upload").toFile();
        // Upload paths resolve under this temp folder, and the upload test checks that paths
        // outside it are refused.
        EvdaLioConfig.BASE_UPLOAD_PATH_PRE = uploadDir.getAbsolutePath();
        url = StartedProgram.start();
        // Removes util rows left by an earlier run, which would break the count checks.
        Db.delete("delete from jb_role where sn like 'util%'");
    }

    @Test
    public void actionReceivesDateRangeAndIdsFromJsonAndForm() {
        // The first id is expected back unchanged through the Long list, and the datetime range
        // keeps its times.
        String json = "{\"day\":\"2024-05-01 08:00:00 ~ 2024-05-02 18:30:00\",\"type\":\"datetime\",\"ids\":[9007199254740993,2]}";
        assertEquals("day|2024-05-01 08:00:00|2024-05-02 18:30:00|[9007199254740993, 2]",
                HttpRequest.post(url + "/rangecaptcha/range").contentType("application/json").body(json).execute().body());
        // A form range without a type gives both ends at midnight of the dates given.
        assertEquals("day|2024-05-01 00:00:00|2024-05-03 00:00:00|[3, 4]",
                HttpRequest.post(url + "/rangecaptcha/range").form("day", "2024-05-01~2024-05-03").form("ids", "3,4").execute().body());
    }

    @Test
    public void badDateRangeGivesNoDates() {
        // A range that ends before it starts, or a single date, gives null dates, while the key
        // and the ids still come back.
        assertEquals("day|null|null|[5]", HttpRequest.post(url + "/rangecaptcha/range").form("day", "2024-05-03 ~ 2024-05-01").form("ids", "5").execute().body());
        assertEquals("day|null|null|[5]", HttpRequest.post(url + "/rangecaptcha/range").form("day", "2024-05-01").form("ids", "5").execute().body());
    }

    @Test
    public void txFlaggedForRollbackRollsBackWithItsMessage() {
        RoleTxService service = Aop.get(RoleTxService.class);
        try {
            // Flagging the rollback makes the call throw with the given message, and the role
            // saved in the same Tx isn't kept.
            service.save("util_tx1", "不能保存");
            fail("rollback flagged");
        } catch (RuntimeException e) {
            assertEquals("不能保存", e.getMessage());
        }
        assertEquals(0, Db.queryInt("select count(*) from jb_role where sn = ?", "util_tx1").intValue());
        // Without a message the same call commits.
        service.save("util_tx2", null);
        assertEquals(1, Db.queryInt("select count(*) from jb_role where sn = ?", "util_tx2").intValue());
    }

    @Test
    public void snowflakeIdsWrittenAsStrings() {
        Role first = new Role().set("name", "util_s1").set("sn", "util_s1");
        Role second = new Role().set("name", "util_s2").set("sn", "util_s2");
        assertTrue(first.save() && second.save());
        // Generated ids are expected to rise from one save to the next and to be larger than the
        // id used in the range test.
        assertTrue(second.getId() > first.getId());
        assertTrue(first.getId() > 9007199254740993L);
        // The entity's id is written as a JSON string, not a number.
        assertTrue(Json.getJson().toJson(first).contains("\"id\":\"" + first.getId() + "\""));
        // The serializer on IdsBean writes each Long as a string, the small 2 included.
        assertEquals("{\"ids\":[\"" + first.getId() + "\",\"2\"]}", Json.getJson().toJson(new IdsBean(first.getId(), 2L)));
        IdsBean empty = new IdsBean();
        // The same empty bean listed twice is written out in full both times, as [] each time.
        assertEquals("[{\"ids\":[]},{\"ids\":[]}]", Json.getJson().toJson(Arrays.asList(empty, empty)));
    }

    @Test
    public void timestampsConvertedAsRegistered() throws Exception {
        // A text without seconds gets 0 seconds, a date alone becomes midnight, and a text of
        // digits only is read as epoch milliseconds.
        assertEquals(Timestamp.valueOf("2024-05-01 08:30:00"), TypeConverter.me().convert(Timestamp.class, "2024-05-01 08:30"));
        assertEquals(Timestamp.valueOf("2024-05-01 08:30:15"), TypeConverter.me().convert(Timestamp.class, "2024-05-01 08:30:15"));
        assertEquals(Timestamp.valueOf("2024-05-01 00:00:00"), TypeConverter.me().convert(Timestamp.class, "2024-05-01"));
        assertEquals(new Timestamp(1714552200000L), TypeConverter.me().convert(Timestamp.class, "1714552200000"));
        try {
            // A date with slashes is refused with a ParseException whose message contains the
            // text.
            TypeConverter.me().convert(Timestamp.class, "2024/05/01");
            fail("not a date text");
        } catch (ParseException e) {
            assertTrue(e.getMessage().contains("2024/05/01"));
        }
    }

    @Test
    public void captchaKeptInTheEvdaLioCache() {
        HttpResponse image = HttpRequest.get(url + "/rangecaptcha/captcha").execute();
        assertEquals("image/jpeg", image.header("Content-Type"));
        // The captcha key comes back in the _jfinal_captcha cookie, and the captcha is stored
        // under "jbcap_" plus that key in the EvdaLio cache.
        String key = image.getCookieValue("_jfinal_captcha");
        Captcha captcha = EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, "jbcap_" + key);
        assertEquals(key, captcha.getKey());
        String cookie = "_jfinal_captcha=" + key;
        // A wrong code fails and leaves the captcha cached; the right value passes and removes it,
        // so each captcha validates once.
        assertEquals("false", HttpRequest.get(url + "/rangecaptcha/check?code=wrong").cookie(cookie).execute().body());
        assertNotNull(EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, "jbcap_" + key));
        assertEquals("true", HttpRequest.get(url + "/rangecaptcha/check?code=" + captcha.getValue()).cookie(cookie).execute().body());
        assertNull(EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, "jbcap_" + key));
    }

    @Test
    public void uploadPathsResolvedAndDeletedOnlyInsideTheUploadFolder() throws Exception {
        String path = EvdaLioUploadFileUtil.getRealLocalPath("docs/a.txt");
        // A relative path resolves under the upload folder in normalized form.
        assertEquals(FileUtil.normalize(uploadDir.getAbsolutePath() + "/docs/a.txt"), path);
        File file = FileUtil.writeUtf8String("text", path);
        assertTrue(EvdaLioUploadFileUtil.delete(path));
        assertFalse(file.exists());
        File outside = File.createTempFile("util_out", ".txt");
        // A file outside the folder resolves to null, as does a path that contains the folder's
        // path only in its middle.
        assertNull(EvdaLioUploadFileUtil.getRealLocalPath(outside.getAbsolutePath()));
        assertNull(EvdaLioUploadFileUtil.getRealLocalPath(outside.getParent() + "/util_copy" + uploadDir.getAbsolutePath() + "/a.txt"));
        // delete refuses a file outside the folder, so the test removes it itself.
        assertFalse(EvdaLioUploadFileUtil.delete(outside.getAbsolutePath()));
        assertTrue(outside.delete());
        // A URL resolves to null.
        assertNull(EvdaLioUploadFileUtil.getRealLocalPath("https://example.com/docs/a.txt"));
    }

    /**
     * Bean whose getter carries EvdaLioFastJsonLongListToStringSerializer, used to check how Long
     * lists are written.
     */
    public static class IdsBean {
        private final List<Long> ids;

        IdsBean(Long... ids) {
            // Copies the varargs into a new list; with no arguments the list is empty and is
            // written as [].
            this.ids = new ArrayList<>(Arrays.asList(ids));
        }

        @JSONField(serializeUsing = EvdaLioFastJsonLongListToStringSerializer.class)
        public List<Long> getIds() {
            return ids;
        }
    }
}
