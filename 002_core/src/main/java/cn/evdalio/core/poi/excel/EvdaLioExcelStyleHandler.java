/*
 * Callback that receives a hutool ExcelWriter to apply styling to it.
 */
package cn.evdalio.core.poi.excel;

import cn.hutool.poi.excel.ExcelWriter;

public interface EvdaLioExcelStyleHandler {
    void process(ExcelWriter writer);
}
