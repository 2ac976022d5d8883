/*
 * Callback receiving one Excel data item with a row number.
 */
package cn.evdalio.core.poi.excel;

public interface EvdaLioExcelDataChangeHandler {
    void change(EvdaLioExcelData excelData,int row);
}
