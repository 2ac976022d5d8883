/*
 * Describes a workbook for EvdaLioExcelUtil. create() builds one for export with no file, and
 * from(file) wraps a file for readModels. On export the sheet settings become Sheet1, Sheet2 and
 * so on in list order, while readModels picks one by its 1-based position.
 */
package cn.evdalio.core.poi.excel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Excel文件描述：导出时新建，导入时来自文件，按顺序包含多个sheet
 */
public class EvdaLioExcel {
    private File file;//导入时读取的文件
    private List<EvdaLioExcelSheet> sheets = new ArrayList<>();

    private EvdaLioExcel(File file) {
        this.file = file;
    }

    /**
     * 新建，用于导出或下载模板
     */
    public static EvdaLioExcel create() {
        return new EvdaLioExcel(null);
    }

    /**
     * 从文件读取，用于导入
     */
    public static EvdaLioExcel from(File file) {
        return new EvdaLioExcel(file);
    }

    /**
     * 设置sheet，第一个是sheetNo=1
     */
    public EvdaLioExcel setSheets(EvdaLioExcelSheet... sheets) {
        this.sheets = new ArrayList<>(Arrays.asList(sheets));
        return this;
    }

    File getFile() {
        return file;
    }

    List<EvdaLioExcelSheet> getSheets() {
        return sheets;
    }
}
