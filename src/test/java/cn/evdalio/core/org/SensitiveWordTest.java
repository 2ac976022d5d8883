/*
 * Checks the sensitive-word service together with the matcher EvdaLioSensitiveWordUtil.me. Saving,
 * updating, toggling and deleting words change what the matcher finds, and with no enabled words
 * it falls back to a shipped list of three. Setup turns the word check on in the configuration
 * before the program starts. Before each test the table is emptied and the matcher reloaded, so
 * each test starts from the shipped list.
 */
package cn.evdalio.core.org;

import cn.evdalio.core.StartedProgram;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.model.SensitiveWord;
import cn.evdalio.core.sensitiveword.EvdaLioSensitiveWordUtil;
import cn.evdalio.core.service.EvdaLioSensitiveWordService;

import com.jfinal.aop.Aop;
import com.jfinal.plugin.activerecord.Db;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

public class SensitiveWordTest {
    private static final EvdaLioSensitiveWordUtil WORDS = EvdaLioSensitiveWordUtil.me;
    private static EvdaLioSensitiveWordService service;

    @BeforeClass
    public static void startWithWordCheck() throws Exception {
        EvdaLioConfig.loadConfig();
        // Set after loadConfig so the load cannot reset it, and before start so the program starts
        // with the check on.
        EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE = true;
        StartedProgram.start();
        service = Aop.get(EvdaLioSensitiveWordService.class);
        // the start loaded the enabled words, or the shipped file when there are none
        int enabled = Db.queryInt("select count(*) from jb_sensitive_word where enable = '1'");
        assertEquals(enabled == 0 ? 3 : enabled, WORDS.getCount());
    }

    @Before
    public void clean() {
        Db.delete("delete from jb_sensitive_word");
        // With the table empty, reload falls back to the three shipped words.
        WORDS.reload();
    }

    private static SensitiveWord save(String content) {
        SensitiveWord word = new SensitiveWord().setContent(content);
        assertTrue(service.save(word).isOk());
        return word;
    }

    @Test
    public void wordsSavedAndFoundInSentence() {
        save("假发票");
        SensitiveWord off = save("刷单");
        // findFirst returns the earliest word in the sentence, and findAllWords returns the words
        // in order of appearance.
        assertEquals("假发票", WORDS.findFirst("这里出售假发票和刷单"));
        assertEquals(Arrays.asList("假发票", "刷单"), WORDS.findAllWords("这里出售假发票和刷单"));
        // Each matched character is replaced, so three characters become three asterisks, or three
        // of the given mark.
        assertEquals("出售***", WORDS.replace("出售假发票"));
        assertEquals("出售###", WORDS.replace("出售假发票", '#'));
        assertFalse(WORDS.containsAny("一切正常"));

        // Disabling the word removes it from the matcher with no explicit reload.
        assertTrue(service.toggleBoolean(off.getId(), "enable").isOk());
        assertFalse(WORDS.containsAny("刷单"));
        assertEquals(Arrays.asList("假发票"), service.getAllEnableWords());
        // The last argument filters by enable state; null lists both words.
        assertEquals(1, service.paginateAdminDatas(1, 10, "刷", false).getTotalRow());
        assertEquals(0, service.paginateAdminDatas(1, 10, "刷", true).getTotalRow());
        assertEquals(2, service.paginateAdminDatas(1, 10, null, null).getTotalRow());
    }

    @Test
    public void noEnabledWordsFallsBackToShippedFile() {
        assertEquals(3, WORDS.getCount());
        assertEquals("赌博", WORDS.findFirst("禁止赌博"));
        SensitiveWord word = save("传销");
        // One enabled word replaces the shipped list, and deleting it brings the list back.
        assertEquals(1, WORDS.getCount());
        assertFalse(WORDS.containsAny("禁止赌博"));
        assertTrue(service.delete(word.getId()).isOk());
        assertTrue(WORDS.containsAny("禁止赌博"));
        // Blank text yields null.
        assertNull(WORDS.findFirst("   "));
    }

    @Test
    public void duplicateAndBlankContentRefused() {
        SensitiveWord word = save("黑词");
        save("白词");
        assertEquals("存在重名数据，请更换", service.save(new SensitiveWord().setContent("黑词")).getStr("msg"));
        assertEquals("参数异常", service.save(new SensitiveWord().setContent(" ")).getStr("msg"));
        // Renaming to an existing word is refused; renaming to a new word replaces the old one in
        // the matcher.
        assertEquals("存在重名数据，请更换", service.update(word.setContent("白词")).getStr("msg"));
        assertTrue(service.update(word.setContent("灰词")).isOk());
        assertTrue(WORDS.containsAny("灰词"));
        assertFalse(WORDS.containsAny("黑词"));
    }
}
