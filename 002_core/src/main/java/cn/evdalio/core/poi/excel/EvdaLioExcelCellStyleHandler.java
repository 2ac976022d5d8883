/*
 * Callback for styling the cells written for one Excel data item.
 */
package cn.evdalio.core.poi.excel;

import cn.hutool.poi.excel.ExcelWriter;

public interface EvdaLioExcelCellStyleHandler{
    void process(ExcelWriter excelWriter, EvdaLioExcelSheet excelSheet, int startRow, EvdaLioExcelData dataItem, int lastCol);
}
