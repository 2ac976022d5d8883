/*
 * Turns configured sheets into xlsx bytes and reads one sheet of a file back into model instances.
 * Export runs sheet by sheet through a hutool ExcelWriter: writeSheet lays down headers and rows,
 * writePositionDatas adds fixed cells and merges, writeWaterMark attaches a generated PNG as the
 * background, and then the style handler runs. Import opens the file with POI, readDatas maps
 * titles to physical columns and collects non-empty rows, and readModels converts each value to
 * its setter's type while collecting errors in errorMsg. Public row and column numbers are 1-based
 * and are turned 0-based just before POI calls.
 */
package cn.evdalio.core.poi.excel;

import cn.evdalio.core.gen.EvdaLioField;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.img.ImgUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.poi.excel.ExcelWriter;
import cn.hutool.poi.excel.cell.CellUtil;

import com.jfinal.plugin.activerecord.Model;

import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.openxml4j.opc.TargetMode;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFRelation;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Excel导入导出工具，行号、列号都从1开始（A列是1，第3行是3）
 */
public class EvdaLioExcelUtil {
    /**
     * Letters for the column, then a row number with no leading zero, so "A0" and "B03" are
     * rejected.
     */
    private static final String POSITION_REGEX = "^([A-Za-z]+)([1-9][0-9]*)$";

    /**
     * 拆分位置字符串，"B3"返回{3, 2}：下标0是行，下标1是列，格式不对抛出IllegalArgumentException
     */
    public static int[] positionStrSplit(String position) {
        // Trace for " b12 ": it is trimmed to "b12", group 2 gives row 12 and group 1 "b" gives
        // column 2, so {12, 2} is returned.
        if (position == null || !ReUtil.isMatch(POSITION_REGEX, position.trim())) {
            throw new IllegalArgumentException("Excel位置格式错误:" + position);
        }
        String pos = position.trim();
        int row = Integer.parseInt(ReUtil.get(POSITION_REGEX, pos, 2));
        int col = colStrToNum(ReUtil.get(POSITION_REGEX, pos, 1));
        return new int[]{row, col};
    }

    /**
     * 列字母转列号，A是1，Z是26，AA是27，不是字母抛出IllegalArgumentException
     */
    public static int colStrToNum(String colStr) {
        if (colStr == null || !ReUtil.isMatch("^[A-Za-z]+$", colStr.trim())) {
            throw new IllegalArgumentException("Excel列格式错误:" + colStr);
        }
        String col = colStr.trim().toUpperCase();
        int num = 0;
        for (int i = 0; i < col.length(); i++) {
            // Base 26 without a zero digit: for "AB", A gives 0*26+1 = 1 and B gives 1*26+2 = 28.
            // Six letters always fit in an int; longer strings can overflow it.
            num = num * 26 + (col.charAt(i) - 'A' + 1);
        }
        return num;
    }

    /**
     * 生成xlsx文件内容：每个sheet写表头、设置列宽，再从数据起始行写入数据
     */
    public static byte[] getExcelBytes(EvdaLioExcel excel) {
        List<EvdaLioExcelSheet> sheets = excel.getSheets();
        // true selects the xlsx format, which writeWaterMark relies on when it casts to XSSF
        // types; the first sheet is named Sheet1 and each later index i gets Sheet(i+1).
        ExcelWriter writer = new ExcelWriter(true, "Sheet1");
        try {
            for (int i = 0; i < sheets.size(); i++) {
                if (i > 0) {
                    writer.setSheet("Sheet" + (i + 1));
                }
                writeSheet(writer, sheets.get(i));
                writePositionDatas(writer, sheets.get(i).getPositionDatas());
                if (sheets.get(i).getWaterMark() != null) {
                    writeWaterMark(writer, sheets.get(i).getWaterMark());
                }
                if (sheets.get(i).getStyleHandler() != null) {
                    sheets.get(i).getStyleHandler().process(writer);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // true also closes the byte stream; the finally block releases the workbook even when
            // writing throws.
            writer.flush(out, true);
            return out.toByteArray();
        } finally {
            writer.close();
        }
    }

    private static void writeSheet(ExcelWriter writer, EvdaLioExcelSheet sheet) {
        EvdaLioExcelHeader[] headers = sheet.getHeaders();
        if (headers.length == 0) {
            return;
        }
        // Rows are 1-based in settings and 0-based in POI, so header row 1 lands on index 0.
        int headerY = sheet.getHeaderRow() - 1;
        for (int x = 0; x < headers.length; x++) {
            writer.writeCellValue(x, headerY, headers[x].getContent(), true);
            if (headers[x].getWidth() > 0) {
                writer.setColumnWidth(x, headers[x].getWidth());
            }
        }
        if (sheet.isAutoFilter()) {
            writer.getSheet().setAutoFilter(new CellRangeAddress(headerY, headerY, 0, headers.length - 1));
        }
        int y = sheet.getDataStartRow() - 1;
        for (EvdaLioExcelData data : sheet.getDatas()) {
            if (sheet.getDataChangeHandler() != null) {
                // The handler gets the 1-based row number and can change the map before its values
                // are written.
                sheet.getDataChangeHandler().change(data, y + 1);
            }
            for (int x = 0; x < headers.length; x++) {
                if (headers[x].getColumn() != null) {
                    // Cells under headers without a model column are left untouched.
                    writer.writeCellValue(x, y, data.get(headers[x].getColumn()));
                }
            }
            if (sheet.getCellStyleHandler() != null) {
                // Runs once the row's cells exist, with the 1-based row, the row data and the
                // header count, so it can style each column.
                sheet.getCellStyleHandler().process(writer, sheet, y + 1, data, headers.length);
            }
            y++;
        }
    }

    /**
     * 按位置写入值：有结束位置的合并单元格后写入，公式写为公式
     */
    private static void writePositionDatas(ExcelWriter writer, List<EvdaLioExcelPositionData> positionDatas) {
        for (EvdaLioExcelPositionData data : positionDatas) {
            // A positive lastRow means a merged range from (row, col) to (lastRow, lastCol); the
            // value goes in as plain content, and the formula flag and cellStyle are read only on
            // the single-cell path.
            if (data.getLastRow() > 0) {
                writer.merge(data.getRow() - 1, data.getLastRow() - 1, data.getCol() - 1, data.getLastCol() - 1, data.getValue(), false);
                continue;
            }
            Cell cell = writer.getOrCreateCell(data.getCol() - 1, data.getRow() - 1);
            if (data.isValueIsFormula()) {
                cell.setCellFormula(String.valueOf(data.getValue()));
            } else {
                CellUtil.setCellValue(cell, data.getValue());
            }
            if (data.getCellStyle() != null) {
                cell.setCellStyle(data.getCellStyle());
            }
        }
    }

    /**
     * 水印文字(有日期时第二行是日期)画成PNG图片，作为sheet的背景图片
     */
    private static void writeWaterMark(ExcelWriter writer, EvdaLioWaterMark waterMark) {
        // ARGB keeps the image transparent outside the drawn text.
        BufferedImage image = new BufferedImage(waterMark.getWidth(), waterMark.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(waterMark.getColor()));
        g.setFont(waterMark.getFont());
        FontMetrics metrics = g.getFontMetrics();
        int y = waterMark.getHeight() / 2;
        // The text is centred horizontally with its baseline at mid-height; for example, a width
        // of 400 and a text width of 120 put it at x = 140.
        g.drawString(waterMark.getText(), (waterMark.getWidth() - metrics.stringWidth(waterMark.getText())) / 2, y);
        if (waterMark.getDate() != null) {
            String date = DateUtil.format(waterMark.getDate(), waterMark.getDateFormat());
            // The date line sits one font line height lower and is centred the same way.
            g.drawString(date, (waterMark.getWidth() - metrics.stringWidth(date)) / 2, y + metrics.getHeight());
        }
        g.dispose();
        XSSFWorkbook workbook = (XSSFWorkbook) writer.getWorkbook();
        // addPicture returns the picture's index in getAllPictures, which is used next to find its
        // package part.
        int index = workbook.addPicture(ImgUtil.toBytes(image, ImgUtil.IMAGE_TYPE_PNG), Workbook.PICTURE_TYPE_PNG);
        XSSFSheet sheet = (XSSFSheet) writer.getSheet();
        PackageRelationship relation = sheet.getPackagePart().addRelationship(workbook.getAllPictures().get(index).getPackagePart().getPartName(),
                TargetMode.INTERNAL, XSSFRelation.IMAGES.getRelation());
        // A picture element in the worksheet that points at the image relationship makes the image
        // the sheet background rather than a floating drawing.
        sheet.getCTWorksheet().addNewPicture().setId(relation.getId());
    }

    /**
     * 从导入文件读取model数据
     * 按第sheetNo个sheet（从1开始）的表头标题找到各列，从数据起始行读到最后一行，空行跳过。
     * 空的必填项（model getter上@EvdaLioField的required）和转换不了的值，带行号写入errorMsg，
     * 有任何错误时返回空列表
     * @param excel
     * @param sheetNo
     * @param modelClass
     * @param errorMsg
     * @return
     */
    public static <T extends Model<?>> List<T> readModels(EvdaLioExcel excel, int sheetNo, Class<T> modelClass, StringBuilder errorMsg) {
        List<T> models = new ArrayList<>();
        // The layout is checked before the file; sheetNo is 1-based, so with two configured sheets
        // only 1 and 2 pass.
        if (sheetNo < 1 || sheetNo > excel.getSheets().size()) {
            errorMsg.append("未设置第").append(sheetNo).append("个sheet的表头;");
            return models;
        }
        if (excel.getFile() == null || !excel.getFile().isFile()) {
            errorMsg.append("导入文件不存在;");
            return models;
        }
        EvdaLioExcelSheet sheetSetting = excel.getSheets().get(sheetNo - 1);
        EvdaLioExcelHeader[] headers = sheetSetting.getHeaders();
        // Only text appended from here on counts as an error, so a caller may pass a builder that
        // already holds messages.
        int errorStart = errorMsg.length();
        // The file is opened read-only with no password, and the workbook closes when the block
        // exits. Any exception in the block, a missing no-arg constructor included, becomes a
        // single error message.
        try (Workbook workbook = WorkbookFactory.create(excel.getFile(), null, true)) {
            if (sheetNo > workbook.getNumberOfSheets()) {
                errorMsg.append("Excel中不存在第").append(sheetNo).append("个sheet;");
                return models;
            }
            Map<Integer, EvdaLioExcelData> datas = readDatas(workbook.getSheetAt(sheetNo - 1), sheetSetting, errorMsg);
            if (datas == null) {
                return models;
            }
            Map<String, EvdaLioField> fields = getFields(modelClass);
            Map<String, Method> setters = getSetters(modelClass);
            for (Map.Entry<Integer, EvdaLioExcelData> entry : datas.entrySet()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (EvdaLioExcelHeader header : headers) {
                    String column = header.getColumn();
                    if (column == null) {
                        continue;
                    }
                    Object value = entry.getValue().get(column);
                    // Empty values are reported only when the getter annotation for this column
                    // says required; otherwise the attribute stays unset.
                    if (ObjectUtil.isEmpty(value)) {
                        EvdaLioField field = fields.get(column);
                        if (field != null && field.required()) {
                            errorMsg.append("第").append(entry.getKey()).append("行[").append(header.getContent()).append("]不能为空;");
                        }
                        continue;
                    }
                    // Column "user_id" becomes "userId" and then "setUserId"; without a matching
                    // setter, the raw cell value is stored unconverted.
                    Method setter = setters.get("set" + StrUtil.upperFirst(StrUtil.toCamelCase(column)));
                    Object modelValue = setter == null ? value : convert(setter.getGenericParameterTypes()[0], value);
                    // For a Long setter, the text "12" becomes 12, while "abc" converts to null
                    // and is reported with its row number.
                    if (modelValue == null) {
                        errorMsg.append("第").append(entry.getKey()).append("行[").append(header.getContent()).append("]的值[").append(value).append("]格式不正确;");
                        continue;
                    }
                    model.set(column, modelValue);
                }
                models.add(model);
            }
        } catch (Exception e) {
            errorMsg.append("读取Excel文件失败:").append(e.getMessage()).append(";");
        }
        // All or nothing: if even one row failed, every parsed model is dropped.
        if (errorMsg.length() > errorStart) {
            return new ArrayList<>();
        }
        return models;
    }

    /**
     * 按表头标题找到各列，读取数据起始行以后的非空行，key是Excel行号；缺少表头时写入errorMsg并返回null
     */
    private static Map<Integer, EvdaLioExcelData> readDatas(Sheet sheet, EvdaLioExcelSheet sheetSetting, StringBuilder errorMsg) {
        EvdaLioExcelHeader[] headers = sheetSetting.getHeaders();
        Map<String, Integer> titleIndexes = new HashMap<>();
        Row headerRow = sheet.getRow(sheetSetting.getHeaderRow() - 1);
        if (headerRow != null) {
            // getFirstCellNum is -1 for a row with no cells, hence the floor at 0; getLastCellNum
            // is one past the last cell.
            for (int x = Math.max(headerRow.getFirstCellNum(), 0); x < headerRow.getLastCellNum(); x++) {
                String title = StrUtil.trim(Convert.toStr(CellUtil.getCellValue(headerRow.getCell(x))));
                // When a title repeats, the leftmost column wins.
                if (StrUtil.isNotEmpty(title) && !titleIndexes.containsKey(title)) {
                    titleIndexes.put(title, x);
                }
            }
        }
        int[] indexes = new int[headers.length];
        boolean missing = false;
        for (int i = 0; i < headers.length; i++) {
            // Every configured title, including one without a model column, must be found after
            // trimming; all missing titles are reported before returning.
            Integer index = titleIndexes.get(StrUtil.trim(headers[i].getContent()));
            if (index == null) {
                errorMsg.append("第").append(sheetSetting.getHeaderRow()).append("行缺少表头[").append(headers[i].getContent()).append("];");
                missing = true;
            } else {
                indexes[i] = index;
            }
        }
        if (missing) {
            return null;
        }
        Map<Integer, EvdaLioExcelData> datas = new LinkedHashMap<>();
        // getLastRowNum is 0-based and inclusive, so the loop runs through the last used row.
        for (int y = sheetSetting.getDataStartRow() - 1; y <= sheet.getLastRowNum(); y++) {
            Row row = sheet.getRow(y);
            if (row == null) {
                continue;
            }
            EvdaLioExcelData data = new EvdaLioExcelData();
            boolean empty = true;
            for (int i = 0; i < headers.length; i++) {
                if (headers[i].getColumn() == null) {
                    continue;
                }
                Object value = CellUtil.getCellValue(row.getCell(indexes[i]), true);
                // A row counts as empty only when every mapped cell is empty; such rows are
                // skipped rather than validated.
                if (ObjectUtil.isNotEmpty(value)) {
                    empty = false;
                }
                data.put(headers[i].getColumn(), value);
            }
            if (!empty) {
                // Keys are 1-based Excel row numbers for error messages; for example, index 4 is
                // stored as row 5.
                datas.put(y + 1, data);
            }
        }
        return datas;
    }

    /**
     * 单元格的值转为setter参数类型，转换不了返回null
     */
    private static Object convert(Type type, Object value) {
        if (type == Boolean.class || type == boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            // Text that BooleanUtil does not recognise yields null, which readModels reports as a
            // format error.
            return BooleanUtil.toBooleanObject(StrUtil.trim(value.toString()));
        }
        try {
            // With quietly set to false a failed conversion throws, and the catch turns it into
            // null.
            return Convert.convertWithCheck(type, value, null, false);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * model上一个参数的set方法，key是方法名
     */
    private static Map<String, Method> getSetters(Class<?> modelClass) {
        Map<String, Method> setters = new HashMap<>();
        for (Method method : modelClass.getMethods()) {
            // When a setter name is overloaded, whichever method getMethods lists last is kept.
            if (method.getName().startsWith("set") && method.getParameterCount() == 1) {
                setters.put(method.getName(), method);
            }
        }
        return setters;
    }

    /**
     * model getter上的@EvdaLioField，key是列名
     */
    private static Map<String, EvdaLioField> getFields(Class<?> modelClass) {
        Map<String, EvdaLioField> fields = new HashMap<>();
        for (Method method : modelClass.getMethods()) {
            EvdaLioField field = method.getAnnotation(EvdaLioField.class);
            if (field != null) {
                // Keyed by columnName, so header columns must use the same names for the required
                // check to apply.
                fields.put(field.columnName(), field);
            }
        }
        return fields;
    }
}
