/*
 * Tests UserTypeService's save with its duplicate-code check, delete, recover and Excel round trip
 * against a started program. The class setup empties base_user_type once, and each test then uses
 * its own codes. The Excel tests export rows through the service and edit the first sheet with
 * Apache POI in editedFile. They then pass the written temp file to importExcel and look up the
 * result by code through getCacheByKey.
 */
package cn.evdalio.core.permission;

import cn.evdalio.core.StartedProgram;
import cn.evdalio.core.model.User;
import cn.evdalio.core.model.UserType;
import cn.evdalio.core.poi.excel.EvdaLioExcelUtil;
import cn.evdalio.core.service.UserTypeService;

import com.jfinal.aop.Aop;
import com.jfinal.kit.Ret;
import com.jfinal.plugin.activerecord.Db;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.function.Consumer;

import static org.junit.Assert.*;

public class UserTypeExcelTest {
    private static UserTypeService service;
    private static User admin;

    @BeforeClass
    public static void startProgram() throws Exception {
        StartedProgram.start();
        Db.delete("delete from base_user_type");
        service = Aop.get(UserTypeService.class);
        admin = new User().setId(1L).setName("admin");
    }

    private static UserType userType(String code, String name) {
        // Inner, enabled and not system preset; the import test checks that these flags survive
        // the export and import.
        return new UserType().setUsertypeCode(code).setUsertypeName(name).setIsInner(true).setIsSysPreset(false).setIsEnabled(true);
    }

    /** 写出导出文件 用给定的方法改过后存为新文件 */
    private static File editedFile(byte[] bytes, Consumer<Sheet> edit) throws Exception {
        // Each call makes a fresh temp file, and this method doesn't delete it.
        File file = Files.createTempFile("usertype", ".xlsx").toFile();
        // Reads the exported bytes into a workbook, applies the edit to sheet 0 and writes the
        // result to the file while the workbook is still open.
        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(bytes))) {
            edit.accept(workbook.getSheetAt(0));
            try (FileOutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            }
        }
        return file;
    }

    @Test
    public void exportedUserTypeEditedInTheFileIsImported() throws Exception {
        assertTrue(service.save(userType("UT_EXP", "Exported"), admin, new Date()).isOk());
        // Exports as Excel bytes the first page, up to 10 rows, of types matching "Exported",
        // sorted by usertype_code ascending.
        byte[] bytes = EvdaLioExcelUtil.getExcelBytes(service.exportExcel(service.getAdminDatas(1, 10, "Exported", "usertype_code", "asc", null, null, null, null, null, false).getList()));
        File file = editedFile(bytes, sheet -> {
            // Row 0 holds the headers, so row 1 is the first data row; column 0 is the code and
            // column 1 the name.
            Row row = sheet.getRow(1);
            assertEquals("UT_EXP", row.getCell(0).getStringCellValue());
            row.getCell(0).setCellValue("UT_IMP");
            row.getCell(1).setCellValue("Imported");
        });
        Ret ret = service.importExcel(file);
        assertTrue(ret.toString(), ret.isOk());
        UserType imported = service.getCacheByKey("UT_IMP");
        assertNotNull(imported);
        assertEquals("Imported", imported.getUsertypeName());
        // Flags that weren't in the edited cells are expected to come through the import
        // unchanged.
        assertTrue(imported.getIsInner());
        assertFalse(imported.getIsSysPreset());
    }

    @Test
    public void duplicateCodeRefusedUntilTheOldRowIsDeleted() {
        assertTrue(service.save(userType("UT_DUP", "First"), admin, new Date()).isOk());
        Ret ret = service.save(userType("UT_DUP", "Second"), admin, new Date());
        assertTrue(ret.isFail());
        // The refusal comes back as a failed Ret with the duplicate-code message in msg, not as an
        // exception.
        assertEquals("编码已存在", ret.getStr("msg"));
        UserType first = service.getCacheByKey("UT_DUP");
        assertTrue(service.deleteById(first.getId()).isOk());
        // Once the first row is deleted the code is free again, so the same code saves.
        assertTrue(service.save(userType("UT_DUP", "Second"), admin, new Date()).isOk());
        assertEquals("Second", service.getCacheByKey("UT_DUP").getUsertypeName());
    }

    @Test
    public void deletedUserTypeIsRecovered() {
        assertTrue(service.save(userType("UT_REC", "Recovered"), admin, new Date()).isOk());
        Long id = service.getCacheByKey("UT_REC").getId();
        assertTrue(service.deleteById(id).isOk());
        // A deleted type no longer resolves by its code.
        assertNull(service.getCacheByKey("UT_REC"));
        assertTrue(service.recover(id).isOk());
        assertFalse(service.getCacheByKey("UT_REC").getIsDeleted());
        // Exactly one system-log row of type 4 is expected for this id after the recover.
        assertEquals(1, Db.queryInt("select count(*) from jb_system_log where type = 4 and target_id = ?", id).intValue());
    }

    @Test
    public void importWithBlankRequiredCellReportsThatRow() throws Exception {
        byte[] bytes = EvdaLioExcelUtil.getExcelBytes(service.exportExcel(Arrays.asList(userType("UT_R2", "Row2"), userType("UT_R3", "Row3"))));
        // Blanks the code of row index 2, the sheet's third row, which holds the second data row,
        // UT_R3.
        File file = editedFile(bytes, sheet -> sheet.getRow(2).getCell(0).setBlank());
        Ret ret = service.importExcel(file);
        assertTrue(ret.isFail());
        // The message is expected to name the third row and the code column.
        assertTrue(ret.getStr("msg"), ret.getStr("msg").contains("第3行[编码]"));
        // The whole import is refused, so the valid row UT_R2 isn't saved either.
        assertNull(service.getCacheByKey("UT_R2"));
    }
}
