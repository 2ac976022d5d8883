/*
 * Holds one value to be written at a sheet position: a row and column, an optional end row and
 * column, an optional POI CellStyle, and a flag marking the value as a formula. Every constructor
 * is private, so instances come only from the static create overloads. These take the column as an
 * int, as a string converted by EvdaLioExcelUtil.colStrToNum, or as part of a position string
 * parsed by EvdaLioExcelUtil.positionStrSplit. The overloads chain toward a few full constructors
 * and fill in a null style and a false formula flag for anything not passed. Fields stay mutable
 * through setters, none of which checks its argument.
 */
package cn.evdalio.core.poi.excel;

import org.apache.poi.ss.usermodel.CellStyle;

public class EvdaLioExcelPositionData {
    private int row;//所在cell里面的行
    private int col;//所在cell里面的列
    /**
     * The end row and column are set only by the constructor that takes a second position string.
     * Every other path leaves them at 0 unless setLastRow or setLastCol is called.
     */
    private int lastRow;
    private int lastCol;
    private Object value;//值
    private CellStyle cellStyle;
    private boolean valueIsFormula;//值，是否是公式

    /**
     * Every int and column-string constructor ends here. It never touches lastRow or lastCol, so
     * both stay 0.
     */
    private EvdaLioExcelPositionData(int row, int col, Object value, CellStyle cellStyle, boolean valueIsFormula) {
        this.row = row;
        this.col = col;
        this.value = value;
        this.cellStyle = cellStyle;
        this.valueIsFormula = valueIsFormula;
    }

    /**
     * positionStrSplit is expected to return the row at index 0 and the column at index 1. The
     * values are stored as they come back, with no further offset applied.
     */
    private EvdaLioExcelPositionData(String position, Object value, CellStyle cellStyle, boolean valueIsFormula) {
        int[] pos = EvdaLioExcelUtil.positionStrSplit(position);
        this.row = pos[0];
        this.col = pos[1];
        this.value = value;
        this.cellStyle = cellStyle;
        this.valueIsFormula = valueIsFormula;
    }

    /**
     * Both strings are parsed the same way: the first gives row and col, the second gives lastRow
     * and lastCol. This form takes no style or flag, so cellStyle stays null and valueIsFormula
     * false.
     */
    private EvdaLioExcelPositionData(String position, String lastPosition, Object value) {
        int[] pos = EvdaLioExcelUtil.positionStrSplit(position);
        this.row = pos[0];
        this.col = pos[1];
        pos = EvdaLioExcelUtil.positionStrSplit(lastPosition);
        this.lastRow = pos[0];
        this.lastCol = pos[1];
        this.value = value;
    }

    private EvdaLioExcelPositionData(int row, int col, Object value) {
        this(row, col, value, false);
    }

    private EvdaLioExcelPositionData(int row, int col, Object value, boolean valueIsFormula) {
        this(row, col, value, null, valueIsFormula);
    }

    private EvdaLioExcelPositionData(int row, int col, Object value, CellStyle cellStyle) {
        this(row, col, value, cellStyle, false);
    }

    private EvdaLioExcelPositionData(int row, String colStr, Object value) {
        this(row, colStr, value, null);
    }

    private EvdaLioExcelPositionData(int row, String colStr, Object value, CellStyle cellStyle) {
        this(row, colStr, value, cellStyle, false);
    }

    private EvdaLioExcelPositionData(int row, String colStr, Object value, CellStyle cellStyle, boolean valueIsFormula) {
        // The column string is converted to a number once, here, and then joins the int chain. A
        // string column and its numeric index therefore build the same data.
        this(row, EvdaLioExcelUtil.colStrToNum(colStr), value, cellStyle, valueIsFormula);
    }

    private EvdaLioExcelPositionData(int row, String colStr, Object value, boolean valueIsFormula) {
        this(row, EvdaLioExcelUtil.colStrToNum(colStr), value, null, valueIsFormula);
    }

    private EvdaLioExcelPositionData(String colStr, int row, Object value) {
        this(colStr, row, value, null);
    }

    private EvdaLioExcelPositionData(String colStr, int row, Object value, CellStyle cellStyle) {
        this(colStr, row, value, cellStyle, false);
    }

    /**
     * The column-first overloads only swap the first two arguments and delegate to the row-first
     * chain, so create(colStr, 3, v) and create(3, colStr, v) build equal data.
     */
    private EvdaLioExcelPositionData(String colStr, int row, Object value, CellStyle cellStyle, boolean valueIsFormula) {
        this(row, colStr, value, cellStyle, valueIsFormula);
    }

    private EvdaLioExcelPositionData(String colStr, int row, Object value, boolean valueIsFormula) {
        this(row, colStr, value, null, valueIsFormula);
    }

    private EvdaLioExcelPositionData(String position, Object value) {
        this(position, value, (CellStyle) null);
    }

    /**
     * Every single-position string form ends in the constructor that splits the string, with a
     * null style and a false formula flag when these are not given.
     */
    private EvdaLioExcelPositionData(String position, Object value, CellStyle cellStyle) {
        this(position, value, cellStyle, false);
    }

    private EvdaLioExcelPositionData(String position, Object value, boolean valueIsFormula) {
        this(position, value, null, valueIsFormula);
    }

    /**
     * Each create overload passes its arguments unchanged to the private constructor with the same
     * parameter list. An omitted style means null and an omitted formula flag means false.
     */
    public static EvdaLioExcelPositionData create(int row, int col, Object value) {
        return new EvdaLioExcelPositionData(row, col, value);
    }

    public static EvdaLioExcelPositionData create(int row, int col, Object value, CellStyle cellStyle) {
        return new EvdaLioExcelPositionData(row, col, value, cellStyle);
    }

    public static EvdaLioExcelPositionData create(int row, int col, Object value, boolean valueIsFormula) {
        return new EvdaLioExcelPositionData(row, col, value, valueIsFormula);
    }

    public static EvdaLioExcelPositionData create(int row, int col, Object value, CellStyle cellStyle, boolean valueIsFormula) {
        return new EvdaLioExcelPositionData(row, col, value, cellStyle, valueIsFormula);
    }

    public static EvdaLioExcelPositionData create(int row, String colStr, Object value) {
        return new EvdaLioExcelPositionData(row, colStr, value);
    }

    public static EvdaLioExcelPositionData create(int row, String colStr, Object value, CellStyle cellStyle) {
        return new EvdaLioExcelPositionData(row, colStr, value, cellStyle);
    }

    public static EvdaLioExcelPositionData create(int row, String colStr, Object value, boolean valueIsFormula) {
        return new EvdaLioExcelPositionData(row, colStr, value, valueIsFormula);
    }

    public static EvdaLioExcelPositionData create(int row, String colStr, Object value, CellStyle cellStyle, boolean valueIsFormula) {
        return new EvdaLioExcelPositionData(row, colStr, value, cellStyle, valueIsFormula);
    }

    public static EvdaLioExcelPositionData create(String colStr, int row, Object value) {
        return new EvdaLioExcelPositionData(colStr, row, value);
    }

    public static EvdaLioExcelPositionData create(String colStr, int row, Object value, CellStyle cellStyle) {
        return new EvdaLioExcelPositionData(colStr, row, value, cellStyle);
    }

    public static EvdaLioExcelPositionData create(String colStr, int row, Object value, boolean valueIsFormula) {
        return new EvdaLioExcelPositionData(colStr, row, value, valueIsFormula);
    }

    public static EvdaLioExcelPositionData create(String colStr, int row, Object value, CellStyle cellStyle, boolean valueIsFormula) {
        return new EvdaLioExcelPositionData(colStr, row, value, cellStyle, valueIsFormula);
    }


    /**
     * The position string is parsed by EvdaLioExcelUtil.positionStrSplit.
     */
    public static EvdaLioExcelPositionData create(String position, Object value) {
        return new EvdaLioExcelPositionData(position, value);
    }

    public static EvdaLioExcelPositionData create(String position, Object value, CellStyle cellStyle) {
        return new EvdaLioExcelPositionData(position, value, cellStyle);
    }


    public static EvdaLioExcelPositionData create(String position, Object value, boolean valueIsFormula) {
        return new EvdaLioExcelPositionData(position, value, valueIsFormula);
    }

    public static EvdaLioExcelPositionData create(String position, Object value, CellStyle cellStyle, boolean valueIsFormula) {
        return new EvdaLioExcelPositionData(position, value, cellStyle, valueIsFormula);
    }


    /**
     * This is the only factory that sets an end position. The result carries no style and no
     * formula flag, though the setters can still add them.
     */
    public static EvdaLioExcelPositionData create(String position, String lastPosition, Object value
    ) {
        return new EvdaLioExcelPositionData(position, lastPosition, value);
    }


    /**
     * Setters change position, value and style in place without any checks, so every holder of a
     * shared instance sees the change.
     */
    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }


    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public boolean isValueIsFormula() {
        return valueIsFormula;
    }

    public void setValueIsFormula(boolean valueIsFormula) {
        this.valueIsFormula = valueIsFormula;
    }

    public CellStyle getCellStyle() {
        return cellStyle;
    }

    public void setCellStyle(CellStyle cellStyle) {
        this.cellStyle = cellStyle;
    }

    public int getLastRow() {
        return lastRow;
    }

    public void setLastRow(int lastRow) {
        this.lastRow = lastRow;
    }

    public int getLastCol() {
        return lastCol;
    }

    public void setLastCol(int lastCol) {
        this.lastCol = lastCol;
    }
}
