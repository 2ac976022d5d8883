/*
 * One row as an insertion-ordered map from model column name to cell value.
 */
package cn.evdalio.core.poi.excel;

import java.util.LinkedHashMap;

/**
 * Excel中一行数据，key是表头对应的model列名，value是单元格的值
 */
public class EvdaLioExcelData extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
