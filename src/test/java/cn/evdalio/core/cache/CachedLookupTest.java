/*
 * Runs against the started program with its default Ehcache setup and checks that cached lookups,
 * template directives and SQL template helpers read saved rows correctly. start empties the
 * involved tables and seeds a fixed set of roles, a dept, a user, a dictionary tree, config rows
 * and one role grant, which the tests share through static fields; the expected counts and strings
 * depend on exactly that data. Cached values must stay put after raw SQL writes and refresh after
 * model saves, updates and deletes.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.StartedProgram;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.*;
import cn.evdalio.core.poi.word.EvdaLioWord;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;

import com.jfinal.kit.Kv;
import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.Model;
import com.jfinal.plugin.activerecord.TableMapping;
import com.jfinal.plugin.ehcache.CacheKit;
import com.jfinal.render.RenderManager;
import com.jfinal.template.Engine;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.function.Supplier;

import static org.junit.Assert.*;

/**
 * Ehcache (the configured default): templates and code read saved rows through the caches.
 */
public class CachedLookupTest {
    /**
     * Emptied before seeding so that counts such as the three cache_color entries come only from
     * start.
     */
    private static final String[] TABLES = {"jb_user", "jb_role", "jb_dept", "jb_dictionary", "jb_dictionary_type", "jb_user_config",
            "jb_online_user", "jb_application", "jb_wechat_mpinfo", "jb_wechat_config", "jb_org", "base_user_type", "jb_global_config_type",
            "jb_permission", "base_menu_permission"};
    /**
     * Set once in start and shared by every test; dev's id is also passed to templates.
     */
    private static Role admin, dev;
    private static User user;

    @BeforeClass
    public static void start() throws Exception {
        StartedProgram.start();
        for (String table : TABLES) {
            Db.update("delete from " + table);
        }
        // SYSTEM_NAME and the left-nav width are removed so start can set the first and
        // missingKeysAndEmptyIdListsGiveNoRows can see the second come back with its default.
        Db.update("delete from jb_global_config where config_key like 'CACHE%' or config_key in ('SYSTEM_NAME', 'SYSTEM_ADMIN_LEFT_NAV_WIDTH')");
        admin = new Role().setName("管理员").setSn("cache_admin");
        dev = new Role().setName("开发").setSn("cache_dev");
        admin.save();
        dev.save();
        Dept dept = new Dept().setName("研发部").setSn("cache_rd");
        dept.save();
        // The user holds both roles as a comma-separated id string and was created three hours
        // ago, which #prettytime renders as 3小时前.
        user = new User().setUsername("cache_user").setName("张三").setSex(User.SEX_FEMALE).setEnable(true).setIsSystemAdmin(false)
                .setRoles(admin.getId() + "," + dev.getId()).setDeptId(dept.getId()).setAvatar("upload/avatar.png")
                .setCreateTime(DateUtil.offsetHour(new Date(), -3));
        user.save();
        DictionaryType color = new DictionaryType().setName("颜色").setTypeKey("cache_color");
        color.save();
        Dictionary red = new Dictionary().setName("红").setSn("r").setTypeId(color.getId()).setTypeKey("cache_color");
        red.save();
        // Nested under red, so the tree from getListByTypeKey(true) shows 红<深红>绿 while the flat
        // list counts three entries.
        new Dictionary().setName("深红").setSn("dr").setPid(red.getId()).setTypeId(color.getId()).setTypeKey("cache_color").save();
        new Dictionary().setName("绿").setSn("g").setTypeId(color.getId()).setTypeKey("cache_color").save();
        new GlobalConfig().setConfigKey("CACHE_TITLE").setConfigValue("看板").save();
        // The part after the colon is a colour: #evdalioAdminLogo renders it as a span styled
        // color:#123456 around 示例系统.
        new GlobalConfig().setConfigKey("SYSTEM_NAME").setConfigValue("示例系统:#123456").save();
        new UserConfig().setUserId(user.getId()).setConfigKey("EVDALIO_ADMIN_STYLE").setConfigValue("dark").save();
        Permission edit = new Permission().setTitle("编辑").setPermissionKey("cache_edit");
        edit.save();
        // Object type 1 is ROLE, so the user gets cache_edit through the admin role only.
        new MenuPermission().setObjectType(1).setObjectId(admin.getId()).setMenuId(edit.getId()).setIsDeleted(false).save();
    }

    @AfterClass
    public static void restoreSystemName() {
        // Removes the SYSTEM_NAME written by start so it does not outlive this class.
        Db.update("delete from jb_global_config where config_key = 'SYSTEM_NAME'");
    }

    @Test
    public void templateShowsSavedRowsThroughSharedCachesAndDirectives() throws Exception {
        Engine engine = RenderManager.me().getEngine();
        // Each '/'-separated piece lines up with the same piece of the expected string, for
        // example #fileSizeFormatter(1536) giving 1.50 KB since 1536 / 1024 = 1.5, and #realImage
        // adding a leading slash to upload/avatar.png.
        String tpl = "#(EvdaLioUserCache.getName(u.id))/#(EvdaLioUserCache.getDeptName(u.id))/#(EvdaLioRoleCache.getNameListByIds(u.roles))"
                + "/#(EvdaLioDictionaryCache.getNameStrBySns('cache_color','g,r'))/#for(d : EvdaLioDictionaryCache.getListByTypeKey('cache_color',true))#(d.name)#for(s : d.items)<#(s.name)>#end#end/#(EvdaLioUserConfigCache.getEvdalioStyle(u.id))/#globalConfig('CACHE_TITLE')"
                + "/#sex(u.sex)/#enable(u.enable)/#boolToStr(u.is_system_admin,'超管','普通')/#datetime(u.create_time,'yyyy-MM-dd')/#prettytime(u.create_time)"
                + "/#year()/#year(1999)/#rownum(1,2,10)/#fileSizeFormatter(1536)/#json(EvdaLioRoleCache.getSnListByIds(u.roles))"
                + "/#realImage(u.avatar)/#realImage(null,'assets/img/avatar.jpg')/#realUrl('https://x.example/a')/#evdalioAdminLogo()/#ajaxPortal('/nestedaction/inner','box',false)"
                + "/#permission('cache_edit')E#end#permission('cache_view')V#end/#role(devId)R#end/#rolesn('cache_dev')S#end#rolesn('cache_boss')B#end";
        // The user is read through the cache, so u.roles and u.create_time come from the cached
        // row.
        Kv data = Kv.by("u", EvdaLioUserCache.me.getByUsername("cache_user")).set("devId", dev.getId());
        // With no user set, #permission shows nothing even for a granted key.
        assertEquals("", engine.getTemplateByString("#permission('cache_edit')E#end").renderToString(data));
        // The user id must be set before rendering for #permission, #role and #rolesn to see the
        // grants, and it is cleared in finally so later tests run without a user.
        EvdaLioUserKit.setUserId(user.getId());
        try {
            assertEquals("张三/研发部/[管理员, 开发]/绿,红/红<深红>绿/dark/看板/女/启用/普通/" + DateUtil.formatDate(user.getCreateTime()) + "/3小时前/"
                            + DateUtil.thisYear() + "/1999/12/1.50 KB/[\"cache_admin\",\"cache_dev\"]/"
                            + "/upload/avatar.png//assets/img/avatar.jpg/https://x.example/a/<span style=\"color:#123456\">示例系统</span>"
                            + "/<div class=\"ajaxPortal\" id=\"box\" data-url=\"/nestedaction/inner\" data-autoload=\"false\"></div>/E/R/S",
                    engine.getTemplateByString(tpl).renderToString(data));
        } finally {
            EvdaLioUserKit.clear();
        }
        // A real request renders the nested action, whose body lists the name of the uid passed.
        assertEquals("[张三]", StartedProgram.get("/nestedaction/page?uid=" + user.getId()).body());
    }

    @Test
    public void ehcacheStoresExpiresByItsConfigurationAndRemoves() throws Exception {
        // Uses the configured default cache name for the basic put, get, keys and remove checks.
        String c = EvdaLioConfig.EVDALIO_CACHE_NAME;
        EvdaLioCacheKit.put(c, "cache_a", "A");
        EvdaLioCacheKit.put(c, "cache_b", "B");
        assertEquals("A", EvdaLioCacheKit.get(c, "cache_a"));
        assertTrue(EvdaLioCacheKit.getKeys(c).containsAll(Arrays.asList("cache_a", "cache_b")));
        EvdaLioCacheKit.remove(c, "cache_a");
        assertNull(EvdaLioCacheKit.get(c, "cache_a"));
        assertEquals("B", EvdaLioCacheKit.get(c, "cache_b"));
        EvdaLioCacheKit.removeAll(c);
        assertNull(EvdaLioCacheKit.get(c, "cache_b"));
        try {
            // Per-put lifetimes are refused under Ehcache with a fixed message.
            EvdaLioCacheKit.put(c, "cache_t", "T", 1);
            fail("ehcache takes its expiry from its configuration");
        } catch (RuntimeException e) {
            assertEquals("ehcache 尚未实现java直接设置过期时间 请在xml里配置", e.getMessage());
        }
        EvdaLioCacheKit.put("cache_ttl", "k", "first");
        // The first put comes before this so the cache_ttl cache exists to be configured; the
        // 1-second lifetime then applies to the second put.
        CacheKit.getCacheManager().getCache("cache_ttl").getCacheConfiguration().setTimeToLiveSeconds(1);
        EvdaLioCacheKit.put("cache_ttl", "k", "second");
        assertEquals("second", EvdaLioCacheKit.get("cache_ttl", "k"));
        Thread.sleep(1600);
        // 1.6 seconds is past the 1-second lifetime, so the entry is gone.
        assertNull(EvdaLioCacheKit.get("cache_ttl", "k"));
    }

    @Test
    public void modelSaveUpdateAndDeleteMakeTheNextLookupReadTheDatabase() {
        User u = new User().setUsername("cache_u2").setName("李四");
        Role r = new Role().setName("测试").setSn("cache_qa");
        Dictionary d = new Dictionary().setName("蓝").setSn("b").setTypeKey("cache_color").setTypeId(EvdaLioDictionaryTypeCache.me.getByKey("cache_color").getId());
        DictionaryType t = new DictionaryType().setName("尺寸").setTypeKey("cache_size");
        GlobalConfig g = new GlobalConfig().setConfigKey("CACHE_G").setConfigValue("g1");
        GlobalConfigType gt = new GlobalConfigType().setName("基础").setTypeKey("cache_base");
        UserConfig uc = new UserConfig().setUserId(user.getId()).setConfigKey("CACHE_UC").setConfigValue("u1");
        OnlineUser ou = new OnlineUser().setSessionId("cache_session").setUserId(user.getId()).setOrgCode("O1");
        Application app = new Application().setAppId("cache_app").setName("接口应用").setType(2).setIsInner(false);
        WechatMpinfo mp = new WechatMpinfo().setName("公众号");
        Org org = new Org().setOrgCode("cache_org").setOrgName("总部").setU8Alias("u8a").setU8Dbname("UFDATA_1").setEnable(false);
        UserType ut = new UserType().setUsertypeCode("CACHE_UT").setUsertypeName("供应商");
        Dept dept = new Dept().setName("财务部").setSn("cache_fin");
        assertNull(EvdaLioUserCache.me.getByUsername("cache_u2"));
        // Three from start: 红, 深红 and 绿, so the false flag lists nested entries too.
        assertEquals(3, EvdaLioDictionaryCache.me.getListByTypeKey("cache_color", false).size());
        // The type count is taken before saving so cache_size must add exactly one.
        int types = EvdaLioDictionaryTypeCache.me.getTypes().size();
        // The misses read before saving must not linger: after the saves each lookup sees the new
        // rows.
        for (Model<?> m : Arrays.asList(u, r, d, t, g, gt, uc, ou, app, mp, org, ut, dept)) {
            assertTrue(m.save());
        }
        // Saved after mp because it needs the generated mp id.
        WechatConfig secret = new WechatConfig().setMpId(mp.getId()).setType(1).setConfigKey("app_secret").setConfigValue("s1");
        secret.save();
        assertEquals("李四", EvdaLioUserCache.me.getByUsername("cache_u2").getName());
        assertEquals(4, EvdaLioDictionaryCache.me.getListByTypeKey("cache_color", false).size());
        assertEquals(types + 1, EvdaLioDictionaryTypeCache.me.getTypes().size());

        // Each lookup runs through readAgainAfterUpdate with the column it reads;
        // OrgCache.getOrgName is checked against the dept's name column.
        readAgainAfterUpdate(() -> EvdaLioUserCache.me.getName(u.getId()), u, "name");
        readAgainAfterUpdate(() -> EvdaLioRoleCache.me.getNameBySn("cache_qa"), r, "name");
        readAgainAfterUpdate(() -> EvdaLioDictionaryCache.me.getNameBySn("cache_color", "b"), d, "name");
        readAgainAfterUpdate(() -> EvdaLioDictionaryTypeCache.me.getNameByKey("cache_size"), t, "name");
        readAgainAfterUpdate(() -> EvdaLioGlobalConfigCache.me.getConfigValue("CACHE_G"), g, "config_value");
        readAgainAfterUpdate(() -> EvdaLioGlobalConfigTypeCache.me.getByKey("cache_base").getName(), gt, "name");
        readAgainAfterUpdate(() -> EvdaLioUserConfigCache.me.getConfigValue(user.getId(), "CACHE_UC"), uc, "config_value");
        readAgainAfterUpdate(() -> EvdaLioOnlineUserCache.me.getBySessionId("cache_session").getOrgCode(), ou, "org_code");
        readAgainAfterUpdate(() -> EvdaLioApplicationCache.me.getApiCallApplication("cache_app").getName(), app, "name");
        readAgainAfterUpdate(() -> EvdaLioWechatMpinfoCache.me.get(mp.getId()).getName(), mp, "name");
        readAgainAfterUpdate(() -> EvdaLioWechatConfigCache.me.getAppSecret(mp.getId()), secret, "config_value");
        readAgainAfterUpdate(() -> EvdaLioOrgCache.ME.getU8Alias(org.getId()), org, "u8_alias");
        readAgainAfterUpdate(() -> UserTypeCache.ME.getByUsertypeCode("CACHE_UT").getUsertypeName(), ut, "usertype_name");
        readAgainAfterUpdate(() -> OrgCache.ME.getOrgName(dept.getId()), dept, "name");

        // ou points at the seeded user, so the session resolves to 张三.
        assertEquals("张三", EvdaLioOnlineUserCache.me.getUserBySessionId("cache_session").getName());
        // Deletes must evict too: the user, session and application lookups below all miss
        // afterwards.
        assertTrue(u.delete() && ou.delete() && app.delete());
        assertEquals("", EvdaLioUserCache.me.getName(u.getId()));
        assertNull(EvdaLioUserCache.me.getByUsername("cache_u2"));
        assertNull(EvdaLioOnlineUserCache.me.getBySessionId("cache_session"));
        assertNull(EvdaLioApplicationCache.me.getApiCallApplication("cache_app"));

        // Asked twice, the inner platform application keeps one app id, and jb_application ends up
        // with exactly one is_inner row.
        Application inner = EvdaLioApplicationCache.me.getPcInnerPlatformApplication();
        assertEquals(inner.getAppId(), EvdaLioApplicationCache.me.getPcInnerPlatformApplication().getAppId());
        assertEquals(1, Db.queryInt("select count(*) from jb_application where is_inner = '1'").intValue());
    }

    /**
     * The lookup keeps its cached value over a change made behind the model, and reads the row
     * again once the model itself updates it.
     */
    private static void readAgainAfterUpdate(Supplier<String> lookup, Model<?> model, String column) {
        // A null value here would leave nothing to compare, so the lookup must find the row.
        String before = lookup.get();
        assertNotNull(before);
        // Writes 'raw' straight to the model's table by id, outside the model, so the cache is not
        // told.
        Db.update("update " + TableMapping.me().getTable(model.getClass()).getName() + " set " + column + " = 'raw' where id = ?", (Object) model.get("id"));
        assertEquals(before, lookup.get());
        // Updating through the model to before + "2", e.g. 李四 to 李四2, must refresh the lookup.
        assertTrue(model.set(column, before + "2").update());
        assertEquals(before + "2", lookup.get());
    }

    @Test
    public void missingKeysAndEmptyIdListsGiveNoRows() {
        // An unknown key gives null, or the given default, and the default is not written to
        // jb_global_config.
        assertNull(EvdaLioGlobalConfigCache.me.getConfigValue("CACHE_NOT_A_KEY"));
        assertEquals("d", EvdaLioGlobalConfigCache.me.getConfigValue("CACHE_NOT_A_KEY", "d"));
        assertEquals(0, Db.queryInt("select count(*) from jb_global_config where config_key = 'CACHE_NOT_A_KEY'").intValue());
        // start removed the left-nav width, so this call gives the default 220 and the row reads
        // "220" afterwards.
        assertEquals(220, EvdaLioGlobalConfigCache.me.getSystemAdminLeftNavWidth());
        assertEquals("220", Db.queryStr("select config_value from jb_global_config where config_key = 'SYSTEM_ADMIN_LEFT_NAV_WIDTH'"));

        // Lookups of an absent id or sn differ in their empty value: "" for a name, null for a
        // username, 未分配 for a role name.
        assertEquals("", EvdaLioUserCache.me.getName(-7L));
        assertNull(EvdaLioUserCache.me.getUserName(-7L));
        assertEquals("未分配", EvdaLioRoleCache.me.getNameBySn("cache_nobody"));
        assertNull(EvdaLioDictionaryCache.me.getNameBySn("cache_color", "zz"));
        assertNull(EvdaLioDictionaryCache.me.getNameStrBySns("cache_color", "zz"));
        // An unknown type key gives null rather than an empty list.
        assertNull(EvdaLioDictionaryCache.me.getListByTypeKey("cache_none", true));
        assertNull(EvdaLioOnlineUserCache.me.getUserBySessionId("cache_none"));
        assertNull(EvdaLioApplicationCache.me.getApiCallApplication(""));
        assertNull(EvdaLioWechatConfigCache.me.getAppId(null));

        // Empty id arrays or an id string of only commas give null, yet an array of unknown ids
        // gives an empty role list, and an empty sn string gives an empty name list.
        assertNull(EvdaLioUserCache.me.getListByIds(new Long[0]));
        assertNull(EvdaLioUserCache.me.getListByIdsStr(","));
        assertNull(EvdaLioRoleCache.me.getListByIds(new Long[0]));
        assertEquals(0, EvdaLioRoleCache.me.getNameListByIds("").size());
        assertEquals(0, EvdaLioRoleCache.me.getIdsBySns().size());
        assertEquals(0, EvdaLioRoleCache.me.getListByIds(new Long[]{-7L}).size());
        // Blank and unknown sns are skipped, leaving only dev's id.
        assertEquals(Arrays.asList(dev.getId()), EvdaLioRoleCache.me.getIdsBySns("", "cache_nobody", "cache_dev"));
    }

    @Test
    public void directivesGivenAWrongArgumentCountAreRefusedWithTheirMessage() {
        Engine engine = RenderManager.me().getEngine();
        // Each pair holds a template and the directive text its error must contain after "Wrong
        // number parameter of ".
        String[][] cases = {{"#year(1,2)", "#year directive, one parameter allowed at most"}, {"#sex()", "#sex directive, only one parameter"},
                {"#enable(1,2)", "#enable directive, one or three parameters allowed"}, {"#boolToStr()", "#boolToStr directive, one or three"},
                {"#datetime()", "#datetime directive, one or two"}, {"#prettytime(1,2)", "#prettytime directive, only one"},
                {"#globalConfig()", "#globalConfig directive, one or two"}, {"#json()", "#json directive, only one"},
                {"#realImage(1,2,3)", "#realImage directive, one or two"}, {"#realUrl()", "#realUrl directive, only one"},
                {"#rownum(1,2)", "#rownum directive, one or three"}, {"#ajaxPortal()", "#ajaxPortal directive, one to three"},
                {"#evdalioAdminLogo(1)", "#evdalioAdminLogo directive, no parameter"}, {"#action()", "#action directive, only one"},
                {"#fileSizeFormatter()", "#fileSizeFormatter directive, only one"}};
        for (String[] c : cases) {
            try {
                // Parsing alone must throw, so the check fires before any rendering.
                engine.getTemplateByString(c[0]);
                fail(c[0] + " must be refused");
            } catch (RuntimeException e) {
                assertTrue(c[0] + ": " + e.getMessage(), e.getMessage().contains("Wrong number parameter of " + c[1]));
            }
        }
        // The SQL helpers check their argument count when the SQL template is parsed.
        for (String sql : new String[]{"select #sqlValue() from dual", "select #likeValue(1,2) from dual"}) {
            try {
                Db.getSqlParaByString(sql, Kv.create());
                fail(sql + " must be refused");
            } catch (RuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("only one parameter"));
            }
        }
        // #imgPathToBase64 runs inside a Word template, so a temp file holds the template text and
        // is rendered through EvdaLioWord.
        File tpl = FileUtil.writeUtf8String("#imgPathToBase64(p, 1)", FileUtil.createTempFile());
        try {
            EvdaLioWord.create(tpl, Kv.by("p", tpl.getAbsolutePath())).toByteArray();
            fail("#imgPathToBase64 takes one path");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Wrong number parameter of #imgPathToBase64 directive"));
        }
        // The same file is rewritten with one argument, now given a relative path.
        FileUtil.writeUtf8String("#imgPathToBase64(p)", tpl);
        try {
            EvdaLioWord.create(tpl, Kv.by("p", "upload/a.png")).toByteArray();
            fail("#imgPathToBase64 takes an absolute path");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Wrong imgPath of #imgPathToBase64 directive, must absolutePath"));
        }
        try {
            // Rendering with no request in progress must fail for #action.
            engine.getTemplateByString("#action('/nestedaction/inner')").renderToString(null);
            fail("#action runs only while a request is handled");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("#action directive can only be used while handling a request"));
        }
    }

    @Test
    public void sqlTemplatesEscapeTheirValues() {
        // Names hold a quote, a backslash, % and _; 50xxoff is there to be matched only if % and _
        // were treated as wildcards.
        new User().setUsername("cache_q1").setName("O'Hara\\x").save();
        new User().setUsername("cache_q2").setName("50%_off").save();
        new User().setUsername("cache_q3").setName("50xxoff").save();
        String byName = "select username from jb_user where name = #sqlValue(n)";
        assertEquals("cache_q1", Db.findFirst(Db.getSqlParaByString(byName, Kv.by("n", "O'Hara\\x"))).getStr("username"));
        // An injected condition and a null value both match no row.
        assertTrue(Db.find(Db.getSqlParaByString(byName, Kv.by("n", "x' or '1'='1"))).isEmpty());
        assertTrue(Db.find(Db.getSqlParaByString(byName, Kv.by("n", null))).isEmpty());
        String byLike = "select username from jb_user where name like #likeValue(k)";
        // Only getSql() is run, so the value must already sit escaped in the SQL text; "0%_" finds
        // 50%_off alone, with % and _ taken literally.
        assertEquals(Arrays.asList("cache_q2"), Db.query(Db.getSqlParaByString(byLike, Kv.by("k", "0%_")).getSql()));
        // A partial value with a quote and a backslash still matches O'Hara\x.
        assertEquals(Arrays.asList("cache_q1"), Db.query(Db.getSqlParaByString(byLike, Kv.by("k", "'Hara\\")).getSql()));
    }
}
