package cn.evdalio.core.datasource;

import cn.evdalio.core.StartedProgram;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.base.config.EvdaLioExtendDatabaseConfig;
import cn.evdalio.core.bean.Option;
import cn.evdalio.core.db.datasource.DatasourceFilterService;
import cn.evdalio.core.db.datasource.EvdaLioDataSourceUtil;
import cn.evdalio.core.db.datasource.EvdaLioTableMetaUtil;
import cn.evdalio.core.db.datasource.database.table.EvdaLioDatabaseColumn;
import cn.evdalio.core.db.datasource.database.table.EvdaLioDatabaseTable;
import cn.evdalio.core.kit.U8DataSourceKit;
import cn.evdalio.core.model.DatasourceFilter;
import cn.evdalio.core.util.EvdaLioDesUtil;
import cn.hutool.setting.Setting;

import com.jfinal.aop.Aop;
import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.DbKit;
import com.jfinal.plugin.activerecord.generator.TableMeta;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

/**
 * Main, extended and org datasources. Needs the databases {main}_ext, {main}_org1 and {main}_org2,
 * with rights for the program's user.
 */
public class DatasourceTest {
    private static String user;
    private static String ext;
    private static String org1;
    private static String org2;

    @BeforeClass
    public static void startProgram() throws Exception {
        EvdaLioConfig.loadConfig();
        String db = System.getProperty("test.db", "evdalio");
        ext = db + "_ext";
        org1 = db + "_org1";
        org2 = db + "_org2";
        user = EvdaLioConfig.prop.get("user");
        String password = EvdaLioConfig.prop.get("password");
        String url = EvdaLioConfig.prop.get("jdbc_url").replace("/evdalio?", "/" + db + "?");
        // the orgs are read when the program starts
        try (Connection conn = DriverManager.getConnection(url, user, password)) {
            conn.createStatement().executeUpdate("delete from jb_org");
            conn.createStatement().executeUpdate("delete from jb_datasource_filter");
            PreparedStatement ps = conn.prepareStatement("insert into jb_org (id, org_code, org_name, u8_dbname, enable) values (?, ?, ?, ?, ?)");
            Object[][] orgs = {{1L, "ORGA", "Org A", org1, "1"}, {2L, "ORGB", "Org B", org2, "1"}, {3L, "ORGC", "Org C", db + "_org3", "0"}};
            for (Object[] org : orgs) {
                for (int i = 0; i < org.length; i++) {
                    ps.setObject(i + 1, org[i]);
                }
                ps.executeUpdate();
            }
        }
        String extUrl = url.replace("/" + db + "?", "/" + ext + "?");
        Setting setting = EvdaLioExtendDatabaseConfig.me().getSetting();
        group(setting, "ext", "true", extUrl, user, password, "false");
        group(setting, "ext_secret", "true", extUrl, EvdaLioDesUtil.getEncryptData(user), EvdaLioDesUtil.getEncryptData(password), "true");
        group(setting, "ext_off", "false", extUrl, user, password, "false");
        StartedProgram.start();
        for (String table : new String[]{"goods", "goods_tmp", "jb_archive", "dept"}) {
            Db.use("ext").update("drop table if exists " + table);
            if (!table.equals("goods")) {
                Db.use("ext").update("create table " + table + " (id bigint primary key)");
            }
        }
        Db.use("ext").update("create table goods (id bigint primary key, name varchar(30) not null default 'none' comment 'goods name', price decimal(10,2)) comment='goods table'");
    }

    @AfterClass
    public static void removeOrgs() {
        // later starts on the same database need not open these org databases
        Db.delete("delete from jb_org where org_code like 'ORG%'");
    }

    private static void group(Setting setting, String group, String enable, String url, String user, String password, String encrypted) {
        setting.setByGroup("enable", group, enable).setByGroup("db_type", group, "mysql").setByGroup("jdbc_url", group, url)
                .setByGroup("user", group, user).setByGroup("password", group, password)
                .setByGroup("is_encrypted", group, encrypted).setByGroup("db_name", group, ext);
    }

    @Test
    public void extendedDatasourceQueriedWithItsFilterRowWrittenAtStart() {
        assertEquals(ext, Db.use("ext").queryStr("select database()"));
        assertEquals("ext[扩展]", Db.queryStr("select name from jb_datasource_filter where config_name = ?", "ext"));
        List<String> options = EvdaLioDataSourceUtil.me.getAllOptions().stream().map(Option::getText).collect(Collectors.toList());
        assertTrue(options.toString(), options.contains("ext[扩展]_mysql"));
    }

    @Test
    public void tablesAndColumnsListedWithTypesAndKeys() {
        TableMeta org = EvdaLioDataSourceUtil.me.getAllTableMetas("main").stream()
                .filter(t -> t.name.equals("jb_org")).findFirst().get();
        assertEquals("cn.evdalio.core.model.Org", org.modelName);
        assertEquals("BaseOrg", org.baseModelName);
        EvdaLioDatabaseTable goods = EvdaLioDataSourceUtil.me.getAllTablesFromCache("ext").stream()
                .filter(t -> t.getName().equals("goods")).findFirst().get();
        assertEquals("id", goods.getPrimaryKey());
        assertEquals("goods table", goods.getRemark());
        assertEquals(Arrays.asList("goods[goods table]"), EvdaLioDataSourceUtil.me.getTableOptions("ext", "goods table", 50).stream().map(Option::getText).collect(Collectors.toList()));
        EvdaLioDatabaseColumn id = goods.getColumns().get(0);
        EvdaLioDatabaseColumn name = goods.getColumns().get(1);
        EvdaLioDatabaseColumn price = goods.getColumns().get(2);
        assertTrue(id.getIsPrimaryKey() && id.getIsRequired());
        assertEquals(Arrays.asList("VARCHAR(30)", "30", "none", "goods name", "true", "false"), Arrays.asList(name.getType(),
                "" + name.getLength(), name.getDefaultValue(), name.getRemark(), "" + name.getIsRequired(), "" + name.getIsPrimaryKey()));
        assertEquals(Arrays.asList("DECIMAL(10,2)", "10", "2", "false"), Arrays.asList(price.getType(),
                "" + price.getLength(), "" + price.getFixed(), "" + price.getIsRequired()));
        assertEquals("id", EvdaLioTableMetaUtil.getTableMeta("ext", "mysql", "goods", false).primaryKey);
    }

    @Test
    public void twoOrgsGiveTwoU8DatasourcesOutOfTheDatasourceList() {
        assertEquals(org1, Db.use(U8DataSourceKit.ME.use("ORGA")).queryStr("select database()"));
        assertEquals(org2, Db.use(U8DataSourceKit.ME.use("ORGB")).queryStr("select database()"));
        assertEquals(org2, U8DataSourceKit.ME.getU8DbName("ORGB"));
        // the org configs have no group of their own: a reload leaves them out
        EvdaLioDataSourceUtil.me.reload();
        assertNull(EvdaLioDataSourceUtil.me.getEvdaLioDatasource("u8ORGA"));
        assertEquals("main", EvdaLioDataSourceUtil.me.getEvdaLioDatasource("main").getName());
        assertEquals(0, Db.queryInt("select count(*) from jb_datasource_filter where config_name like 'u8%'").intValue());
    }

    @Test
    public void disabledGroupsAndOrgsStartNoDatasource() {
        assertNull(DbKit.getConfig("ext_off"));
        assertNull(DbKit.getConfig("u8"));
        assertNull(EvdaLioDataSourceUtil.me.getEvdaLioDatasource("ext_off"));
        assertNull(EvdaLioDataSourceUtil.me.getDatasource("ext_off"));
        try {
            U8DataSourceKit.ME.use("ORGC");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("ORGC"));
        }
    }

    @Test
    public void encryptedUserAndPasswordAreDecrypted() {
        assertTrue(Db.use("ext_secret").queryStr("select current_user()").startsWith(user + "@"));
    }

    @Test
    public void tableFilterAppliedToTheListing() {
        // the row written at start: dept by name, jb_ tables always out of the table choice
        assertEquals(Arrays.asList("goods", "goods_tmp"), names(EvdaLioDataSourceUtil.me.getTableMetas("ext", null, 50)));
        assertEquals(Arrays.asList("goods", "goods_tmp"), names(EvdaLioDataSourceUtil.me.getTableMetas("ext", null, -1)));
        DatasourceFilterService service = Aop.get(DatasourceFilterService.class);
        DatasourceFilter filter = service.getCacheByKey("ext");
        filter.setTableNameContains("jb_,_tmp");
        assertTrue(service.update(filter).isOk());
        assertEquals("存在重名数据，请更换[ext]", service.save(new DatasourceFilter().setName("ext2").setConfigName("ext")).getStr("msg"));
        EvdaLioDataSourceUtil.me.reload();
        assertEquals(Arrays.asList("goods"), names(EvdaLioDataSourceUtil.me.getTableMetas("ext", null, 50)));
        // the document listing keeps jb_ tables
        assertEquals(Arrays.asList("goods", "jb_archive"), names(EvdaLioDataSourceUtil.me.getAllTableMetas("ext")));
        filter.setTableNameContains("jb_");
        assertTrue(service.update(filter).isOk());
        EvdaLioDataSourceUtil.me.reload();
        assertEquals(Arrays.asList("goods", "goods_tmp", "jb_archive"), names(EvdaLioDataSourceUtil.me.getAllTableMetas("ext")));
    }

    private static List<String> names(List<TableMeta> tables) {
        return tables.stream().map(t -> t.name).sorted().collect(Collectors.toList());
    }
}
