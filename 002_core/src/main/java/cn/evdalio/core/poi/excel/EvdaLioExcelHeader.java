/*
 * One column of a sheet layout: the title text that is written to or matched in the header row,
 * the model column it maps to, and an optional width.
 */
package cn.evdalio.core.poi.excel;

/**
 * 表头列：标题、对应的model列名和列宽
 */
public class EvdaLioExcelHeader {
    /**
     * With a null column the title is still written on export and must still be present on import,
     * but no cell data is read or written for it.
     */
    private String column;//对应的model列名，只做模板标题时为null
    private String content;//标题
    private int width;//列宽（字符数），0表示不设置

    private EvdaLioExcelHeader(String column, String content, int width) {
        this.column = column;
        this.content = content;
        this.width = width;
    }

    /**
     * 只有标题和列宽，不对应model列，用于导入模板
     */
    public static EvdaLioExcelHeader create(String content, int width) {
        return new EvdaLioExcelHeader(null, content, width);
    }

    public static EvdaLioExcelHeader create(String column, String content) {
        return new EvdaLioExcelHeader(column, content, 0);
    }

    public static EvdaLioExcelHeader create(String column, String content, int width) {
        return new EvdaLioExcelHeader(column, content, width);
    }

    String getColumn() {
        return column;
    }

    String getContent() {
        return content;
    }

    int getWidth() {
        return width;
    }
}
