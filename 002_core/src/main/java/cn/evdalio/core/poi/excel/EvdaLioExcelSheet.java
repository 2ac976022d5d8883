/*
 * Per-sheet settings read by EvdaLioExcelUtil: header row and titles, where data starts, export
 * rows, position values, watermark and three callbacks. Export writes the headers, then each data
 * row with dataChangeHandler before it and cellStyleHandler after it, then position values, the
 * watermark and finally styleHandler. Import uses only the header row, the headers and the data
 * start row. Setters chain and replace earlier values.
 */
package cn.evdalio.core.poi.excel;

import com.jfinal.plugin.activerecord.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一个sheet的表头和数据，行号从1开始（与Excel里看到的一致）
 */
public class EvdaLioExcelSheet {
    private int headerRow;//表头所在行
    private boolean autoFilter;//表头是否加筛选
    private EvdaLioExcelHeader[] headers = new EvdaLioExcelHeader[0];
    private int dataStartRow;//数据起始行，0表示表头下一行
    private List<EvdaLioExcelData> datas = new ArrayList<>();
    /**
     * Written after the header and data rows, so they can overwrite cells written there.
     */
    private List<EvdaLioExcelPositionData> positionDatas = new ArrayList<>();//按位置写入的值
    private EvdaLioWaterMark waterMark;//水印
    private EvdaLioExcelStyleHandler styleHandler;//sheet写完后处理样式
    private EvdaLioExcelCellStyleHandler cellStyleHandler;//每行数据写完后处理样式
    private EvdaLioExcelDataChangeHandler dataChangeHandler;//每行数据写入前修改数据

    private EvdaLioExcelSheet() {
    }

    public static EvdaLioExcelSheet create() {
        return new EvdaLioExcelSheet();
    }

    /**
     * 设置表头，表头加筛选
     */
    public EvdaLioExcelSheet setHeaders(int row, EvdaLioExcelHeader... headers) {
        return setHeaders(row, true, headers);
    }

    /**
     * 设置表头
     * @param row 表头所在行
     * @param autoFilter 表头是否加筛选
     */
    public EvdaLioExcelSheet setHeaders(int row, boolean autoFilter, EvdaLioExcelHeader... headers) {
        this.headerRow = row;
        this.autoFilter = autoFilter;
        // The array is kept as passed, so changing it later changes the layout.
        this.headers = headers;
        return this;
    }

    /**
     * 导入时数据起始行
     */
    public EvdaLioExcelSheet setDataStartRow(int dataStartRow) {
        this.dataStartRow = dataStartRow;
        return this;
    }

    /**
     * 导出的model数据，从startRow行开始写入
     */
    public EvdaLioExcelSheet setModelDatas(int startRow, List<? extends Model<?>> models) {
        // This also sets the data start row, so a later setDataStartRow call overrides it, and the
        // reverse holds too.
        this.dataStartRow = startRow;
        this.datas = new ArrayList<>();
        // A null list leaves the sheet with no data rows.
        if (models != null) {
            for (Model<?> model : models) {
                EvdaLioExcelData data = new EvdaLioExcelData();
                // Each row holds the map from toMap, keyed by the attribute names the model was
                // loaded or set with, which header columns must match exactly.
                data.putAll(model.toMap());
                this.datas.add(data);
            }
        }
        return this;
    }

    /**
     * 按位置写入的值，行号、列号从1开始
     */
    public EvdaLioExcelSheet setPositionDatas(EvdaLioExcelPositionData... positionDatas) {
        this.positionDatas = new ArrayList<>(Arrays.asList(positionDatas));
        return this;
    }

    /**
     * 水印，作为sheet的背景图片
     */
    public EvdaLioExcelSheet setWaterMark(EvdaLioWaterMark waterMark) {
        this.waterMark = waterMark;
        return this;
    }

    public EvdaLioExcelSheet setStyleHandler(EvdaLioExcelStyleHandler styleHandler) {
        this.styleHandler = styleHandler;
        return this;
    }

    public EvdaLioExcelSheet setCellStyleHandler(EvdaLioExcelCellStyleHandler cellStyleHandler) {
        this.cellStyleHandler = cellStyleHandler;
        return this;
    }

    public EvdaLioExcelSheet setDataChangeHandler(EvdaLioExcelDataChangeHandler dataChangeHandler) {
        this.dataChangeHandler = dataChangeHandler;
        return this;
    }

    int getHeaderRow() {
        return headerRow;
    }

    boolean isAutoFilter() {
        return autoFilter;
    }

    EvdaLioExcelHeader[] getHeaders() {
        return headers;
    }

    int getDataStartRow() {
        // Example: headerRow 2 with no start row set gives 3; an explicit 5 wins over the header
        // row.
        return dataStartRow > 0 ? dataStartRow : headerRow + 1;
    }

    List<EvdaLioExcelData> getDatas() {
        return datas;
    }

    List<EvdaLioExcelPositionData> getPositionDatas() {
        return positionDatas;
    }

    EvdaLioWaterMark getWaterMark() {
        return waterMark;
    }

    EvdaLioExcelStyleHandler getStyleHandler() {
        return styleHandler;
    }

    EvdaLioExcelCellStyleHandler getCellStyleHandler() {
        return cellStyleHandler;
    }

    EvdaLioExcelDataChangeHandler getDataChangeHandler() {
        return dataChangeHandler;
    }
}
