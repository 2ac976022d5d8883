/*
 * Plain unit tests that need no started program. They cover RangeSlider parsing, the fileSize
 * template directive, size text, the DES round trip, Kv code generation and which id modes the
 * program assigns itself.
 */
package cn.evdalio.core.util;

import cn.evdalio.core.base.EvdaLioIDGenMode;
import cn.evdalio.core.bean.RangeSlider;
import cn.evdalio.core.enjoy.directive.FileSizeFormatterDirective;

import com.jfinal.kit.Kv;
import com.jfinal.template.Engine;
import com.jfinal.template.stat.ParseException;
import org.junit.Test;

import static org.junit.Assert.*;

public class UtilTest {

    @Test
    public void rangeSliderParsesPairAndSingleAndRefusesText() {
        // A null separator still splits "1;9" into 1 and 9.
        RangeSlider pair = RangeSlider.fromSplit("1;9", null);
        assertEquals("1", pair.getFrom());
        assertEquals("9", pair.getTo());
        // A single value fills both ends of the range.
        RangeSlider single = RangeSlider.fromSplit("5", ";");
        assertEquals(5, single.getFromIntValue());
        assertEquals(5, single.getToIntValue());
        // Blank input gives null, while parts that aren't numbers throw with "rangeSlider" in the
        // message.
        assertNull(RangeSlider.fromSplit(" ", ";"));
        try {
            RangeSlider.fromSplit("a;b", ";");
            fail("text must be refused");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("rangeSlider"));
        }
    }

    @Test
    public void fileSizeDirectiveRendersInTemplate() {
        Engine engine = new Engine("fileSizeTest");
        engine.addDirective("fileSize", FileSizeFormatterDirective.class);
        // 1536 renders as "1.50 KB", 0 as "0 B", and the empty string as nothing.
        assertEquals("1.50 KB|0 B|", engine.getTemplateByString("#fileSize(a)|#fileSize(b)|#fileSize(c)")
                .renderToString(Kv.by("a", 1536).set("b", 0).set("c", "")));
        try {
            // The directive takes exactly one argument, and two fail as soon as the template is
            // parsed.
            engine.getTemplateByString("#fileSize(a, b)");
            fail("two arguments must be refused");
        } catch (ParseException e) {
            assertTrue(e.getMessage().contains("only one parameter"));
        }
    }

    @Test
    public void sizeTextAndDesAndKvGen() {
        // EvdaLioDataSizeUtil writes units differently from the directive: 512 gives "512.0B" and
        // 1024 * 1536 gives "1.50M".
        assertEquals("512.0B", EvdaLioDataSizeUtil.getPrintSize(512));
        assertEquals("1.50M", EvdaLioDataSizeUtil.getPrintSize(1024 * 1536));
        String secret = EvdaLioDesUtil.getEncryptData("root");
        assertNotEquals("root", secret);
        assertEquals("root", EvdaLioDesUtil.getDecryptData(secret));
        // Comma-separated key:value pairs become a Kv builder expression, while text with no colon
        // gives "null".
        assertEquals("Kv.create().set(\"a\",\"1\").set(\"b\",\"2\")", CodeGenKvDataGenUtil.gen("a:1,b:2"));
        assertEquals("null", CodeGenKvDataGenUtil.gen("plain"));
    }

    @Test
    public void idGenModesThatTheProgramAssigns() {
        assertTrue(EvdaLioIDGenMode.isNeedSysAutoAssign(EvdaLioIDGenMode.SNOWFLAKE));
        assertTrue(EvdaLioIDGenMode.isNeedSysAutoAssign(EvdaLioIDGenMode.UUID));
        assertFalse(EvdaLioIDGenMode.isNeedSysAutoAssign(EvdaLioIDGenMode.AUTO));
        // Passing the text "SNOWFLAKE" isn't treated as the SNOWFLAKE mode.
        assertFalse(EvdaLioIDGenMode.isNeedSysAutoAssign("SNOWFLAKE"));
    }
}
