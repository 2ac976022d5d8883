/*
 * Holds the settings for an Excel watermark: a text, an optional date with its format, a color
 * string, a width and height, and an AWT Font. Every constructor is private, so instances come
 * only from the static create overloads, and these all chain into the seven-argument constructor.
 * That constructor alone supplies defaults: it replaces a blank text, format or color and turns a
 * null font into a plain 24-point font. The overloads that take no size pass 400 by 200. The date
 * may stay null, width and height are never checked, and the setters assign fields directly
 * without these defaults.
 */
package cn.evdalio.core.poi.excel;

import com.jfinal.kit.StrKit;

import java.awt.Font;
import java.util.Date;

/**
 * EXCEL水印参数
 */
public class EvdaLioWaterMark {
    private String text;
    private Date date;
    private String dateFormat;
    /**
     * The color is kept as a string, and its default is the hex value "#999999".
     */
    private String color;
    /**
     * Width and height are 400 and 200 for every overload without a size. Otherwise any int,
     * including 0 or a negative value, is stored unchanged.
     */
    private int width;
    private int height;
    private Font font;


    private EvdaLioWaterMark(String text) {
        // Date and format are passed as null here and reach the full constructor through the four-
        // and five-argument forms, which also add the 400 by 200 size.
        this(text, null, null, "#999999");
    }

    private EvdaLioWaterMark(String text, int width, int height) {
        this(text, "#999999", width, height);
    }

    private EvdaLioWaterMark(String text, Date date) {
        this(text, date, "yyyy-MM-dd HH:mm:ss");
    }

    private EvdaLioWaterMark(String text, Date date, int width, int height) {
        // The null format, color and font are filled in by the full constructor: yyyy-MM-dd
        // HH:mm:ss, "#999999" and the default font.
        this(text, date, null, null, null, width, height);
    }

    private EvdaLioWaterMark(String text, Date date, String dateFormat) {
        // The String cast selects the constructor whose fourth parameter is the color. A bare null
        // would match both that one and the (text, date, color, font) one, and the call would not
        // compile.
        this(text, date, dateFormat, (String) null);
    }

    private EvdaLioWaterMark(String text, String color) {
        this(text, null, null, color);
    }

    private EvdaLioWaterMark(String text, Date date, String dateFormat, String color) {
        this(text, date, dateFormat, color, (Font) null);
    }

    private EvdaLioWaterMark(String text, String color, Font font) {
        this(text, null, null, color, font);
    }

    private EvdaLioWaterMark(String text, Date date, String dateFormat, String color, Font font) {
        this(text, date, dateFormat, color, font, 400, 200);
    }

    private EvdaLioWaterMark(String text, Date date, String color, int width, int height) {
        this(text, date, null, color, null, width, height);
    }

    /**
     * Unlike the three-argument (text, date, dateFormat) form, the third String here is the color.
     * The date format is left null and so takes the default.
     */
    private EvdaLioWaterMark(String text, Date date, String color, Font font) {
        this(text, date, null, color, font, 400, 200);
    }

    private EvdaLioWaterMark(String text, String color, int width, int height) {
        this(text, null, null, color, null, width, height);
    }

    private EvdaLioWaterMark(String text, String color, Font font, int width, int height) {
        this(text, null, null, color, font, width, height);
    }

    private EvdaLioWaterMark(String text, Date date, String dateFormat, String color, Font font, int width, int height) {
        // StrKit.defaultIfBlank replaces null, empty or whitespace-only values, so text "  "
        // becomes the default text and a blank color becomes "#999999". The date is kept even when
        // it is null.
        this.text = StrKit.defaultIfBlank(text, "内部资料");
        this.date = date;
        this.dateFormat = StrKit.defaultIfBlank(dateFormat, "yyyy-MM-dd HH:mm:ss");
        this.color = StrKit.defaultIfBlank(color, "#999999");
        // A null font becomes a plain 24-point font in the "microsoft-yahei" family. If no
        // installed font has that name, AWT falls back to its Dialog font.
        if (font == null) {
            this.font = new Font("microsoft-yahei", Font.PLAIN, 24);
        } else {
            this.font = font;
        }
        this.width = width;
        this.height = height;
    }

    public String getText() {
        return text;
    }

    /**
     * Setters store values directly, so setText(null) or setFont(null) leaves a null that the
     * constructors would have replaced.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * Each create overload passes its arguments unchanged to the private constructor with the same
     * parameter list.
     */
    public static EvdaLioWaterMark create(String text) {
        return new EvdaLioWaterMark(text);
    }

    public static EvdaLioWaterMark create(String text, int width, int height) {
        return new EvdaLioWaterMark(text, width, height);
    }

    public static EvdaLioWaterMark create(String text, Date date) {
        return new EvdaLioWaterMark(text, date);
    }

    public static EvdaLioWaterMark create(String text, Date date, int width, int height) {
        return new EvdaLioWaterMark(text, date, width, height);
    }

    public static EvdaLioWaterMark create(String text, Date date, String dateFormat) {
        return new EvdaLioWaterMark(text, date, dateFormat);
    }

    public static EvdaLioWaterMark create(String text, String color) {
        return new EvdaLioWaterMark(text, color);
    }

    public static EvdaLioWaterMark create(String text, Date date, String dateFormat, String color) {
        return new EvdaLioWaterMark(text, date, dateFormat, color);
    }

    public static EvdaLioWaterMark create(String text, String color, Font font) {
        return new EvdaLioWaterMark(text, color, font);
    }

    public static EvdaLioWaterMark create(String text, Date date, String dateFormat, String color, Font font) {
        return new EvdaLioWaterMark(text, date, dateFormat, color, font);
    }

    public static EvdaLioWaterMark create(String text, Date date, String color, Font font) {
        return new EvdaLioWaterMark(text, date, color, font);
    }

    public static EvdaLioWaterMark create(String text, Date date, String color, int width, int height) {
        return new EvdaLioWaterMark(text, date, color, width, height);
    }

    public static EvdaLioWaterMark create(String text, String color, int width, int height) {
        return new EvdaLioWaterMark(text, color, width, height);
    }

    public static EvdaLioWaterMark create(String text, String color, Font font, int width, int height) {
        return new EvdaLioWaterMark(text, color, font, width, height
        );
    }

    public static EvdaLioWaterMark create(String text, Date date, String dateFormat, String color, Font font, int width, int height) {
        return new EvdaLioWaterMark(text, date, dateFormat, color, font, width, height);
    }


}
