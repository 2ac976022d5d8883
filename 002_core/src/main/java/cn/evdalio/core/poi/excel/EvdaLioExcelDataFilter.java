/*
 * Predicate deciding whether an Excel data item is accepted.
 */
package cn.evdalio.core.poi.excel;

public interface EvdaLioExcelDataFilter {
    boolean accept(EvdaLioExcelData data);
}
