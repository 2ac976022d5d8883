/*
 * Test actions: range reads a date range and an id list from an EvdaLioPara and echoes them as
 * key|start|end|ids, while captcha and check render a captcha and validate it.
 */
package cn.evdalio.core.util;

import cn.evdalio.core.bean.EvdaLioDateRange;
import cn.evdalio.core.para.EvdaLioPara;
import cn.hutool.core.date.DateUtil;

import com.jfinal.core.Controller;
import com.jfinal.core.Path;

import java.util.Arrays;
import java.util.Date;

/**
 * An application's actions: an EvdaLioPara with a date range and an id list, and a captcha.
 */
@Path("/rangecaptcha")
public class RangeAndCaptchaController extends Controller {

    public void range(EvdaLioPara para) {
        // Reads the range from the "day" field with the "type" value as a second argument; the
        // JSON test sends "datetime", and the form test sends no type.
        EvdaLioDateRange range = para.getEvdaLioDateRange("day", para.getString("type"));
        // A JSON body gives ids as a Long list; a form gives a comma string that becomes an array,
        // wrapped in a list so both print alike, e.g. "3,4" prints [3, 4].
        Object ids = isJsonRequest() ? para.getLongList("ids") : Arrays.asList(para.getStringToLongArray("ids"));
        renderText(range.getKey() + "|" + text(range.getStart()) + "|" + text(range.getEnd()) + "|" + ids);
    }

    private static String text(Date date) {
        // A missing date prints as "null", which the bad-range test expects.
        return date == null ? "null" : DateUtil.formatDateTime(date);
    }

    public void captcha() {
        renderCaptcha();
    }

    public void check() {
        // Validates the "code" parameter; the test sends the captcha key back in the
        // _jfinal_captcha cookie.
        renderText(String.valueOf(validateCaptcha("code")));
    }
}
