/*
 * Checks that menu and button grants saved through MenuPermissionService reach the permission and
 * topnav caches for roles, single users and system admins. One class setup starts the program and
 * empties the permission, user, topnav and online-user tables. It then saves one inner user type
 * that every created user points at. Helpers save menus, buttons and users directly, and each test
 * grants through savePermissions and reads the results back from EvdaLioPermissionCache,
 * EvdaLioTopnavCache or EvdaLioRolePermissionService. Each test uses its own key prefix and role
 * id, so rows left by one test don't match another test's assertions.
 */
package cn.evdalio.core.permission;

import cn.evdalio.core.StartedProgram;
import cn.evdalio.core.cache.EvdaLioPermissionCache;
import cn.evdalio.core.cache.EvdaLioTopnavCache;
import cn.evdalio.core.common.enums.PermissionObjectTypeEnum;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.Permission;
import cn.evdalio.core.model.PermissionBtn;
import cn.evdalio.core.model.Topnav;
import cn.evdalio.core.model.TopnavMenu;
import cn.evdalio.core.model.User;
import cn.evdalio.core.model.UserType;
import cn.evdalio.core.service.EvdaLioRolePermissionService;
import cn.evdalio.core.service.MenuPermissionService;

import com.jfinal.aop.Aop;
import com.jfinal.plugin.activerecord.Db;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;

public class MenuButtonGrantTest {
    /**
     * Object type passed to savePermissions when granting to a role;
     * userGrantCountsForThatUserOnly passes the USER type instead.
     */
    private static final int ROLE = PermissionObjectTypeEnum.ROLE.getValue();
    private static MenuPermissionService service;
    private static User admin;
    private static long typeId;

    @BeforeClass
    public static void startProgram() throws Exception {
        StartedProgram.start();
        // Tables are wiped once per class, not per test, so tests share rows; the distinct
        // prefixes g_, r_, s_ and u_ and the distinct role ids keep their data apart.
        for (String t : new String[]{"base_menu_permission", "base_button_permission", "jb_permission", "base_permission_btn", "jb_user", "base_user_type", "jb_topnav", "jb_topnav_menu", "jb_online_user"}) {
            Db.delete("delete from " + t);
        }
        service = Aop.get(MenuPermissionService.class);
        // Granting operator passed to every savePermissions call; it is built in memory and never
        // saved.
        admin = new User().setId(1L).setName("admin");
        UserType type = new UserType().setUsertypeCode("INNER").setUsertypeName("Inner").setIsInner(true).setIsSysPreset(true).setIsEnabled(true);
        type.save();
        // Kept so that user() can give every saved user this type.
        typeId = type.getId();
    }

    @After
    public void clearUser() {
        // The test that sets a current user id leaves it in EvdaLioUserKit, and clearing it after
        // each test stops it from reaching the next test's current-user lookups.
        EvdaLioUserKit.clear();
    }

    /**
     * Saves the menu under app and application id 0, the same (0, 0) the menu and topnav reads
     * below ask for; systemAdminDefault marks a menu that a system admin gets without any grant.
     */
    private static long menu(String key, boolean systemAdminDefault) {
        Permission p = new Permission().setTitle(key).setPermissionKey(key).setIsMenu(true).setIsSystemAdminDefault(systemAdminDefault)
                .setAppId(0L).setApplicationId(0L).setOfModule(1).setSortRank(1);
        p.save();
        return p.getId();
    }

    /**
     * Saves a button under the given menu and returns its id, which callers join into the
     * comma-separated button list.
     */
    private static long button(String key, long menuId) {
        PermissionBtn b = new PermissionBtn().setPermissionId(menuId).setBtnCode(key).setBtnName(key).setPermissionKey(key);
        b.save();
        return b.getId();
    }

    /**
     * The role id is stored as text in roles, the same text later passed to
     * getRolePermissionKeySet; this is what ties the user to a role grant.
     */
    private static User user(String username, String roles, boolean systemAdmin) {
        User u = new User().setUsername(username).setName(username).setRoles(roles).setIsSystemAdmin(systemAdmin).setEnable(true).setUserTypeId(typeId);
        u.save();
        return u;
    }

    /**
     * Keeps the menus' order, so assertions on the result also check the order of the menus.
     */
    private static List<String> keys(List<Permission> menus) {
        List<String> keys = new ArrayList<>();
        for (Permission p : menus) {
            keys.add(p.getPermissionKey());
        }
        return keys;
    }

    @Test
    public void roleGrantedTwoMenusAndAButtonGivesKeysMenusAndTopnavs() {
        long m1 = menu("g_menu1", false), m2 = menu("g_menu2", false);
        long b1 = button("g_btn1", m1);
        Topnav nav = new Topnav().setName("g_nav").setEnable(true).setSortRank(1);
        nav.save();
        new TopnavMenu().setTopnavId(nav.getId()).setPermissionId(m1).save();
        long roleId = 101L;
        User u = user("g_user", "101", false);

        // Menu and button ids go in as comma-joined strings, here m1 + "," + m2 for the menus and
        // the single b1 for the button.
        assertTrue(service.savePermissions(ROLE, roleId, m1 + "," + m2, String.valueOf(b1), admin, new Date()).isOk());

        // Menu keys and button keys of the role are expected together in one set.
        assertEquals(new HashSet<>(Arrays.asList("g_menu1", "g_menu2", "g_btn1")), EvdaLioPermissionCache.me.getRolePermissionKeySet("101"));
        EvdaLioUserKit.setUserId(u.getId());
        // Both granted menus come back in the order they were saved, and the topnav linked to m1
        // is returned for the same current user.
        List<Permission> menus = EvdaLioPermissionCache.me.getCurrentUserMenus(0, 0);
        assertEquals(Arrays.asList("g_menu1", "g_menu2"), keys(menus));
        List<Topnav> navs = EvdaLioTopnavCache.me.getCurrentUserTopNavs(0, 0);
        assertEquals(1, navs.size());
        assertEquals("g_nav", navs.get(0).getName());
    }

    @Test
    public void regrantRemovesWhatWasLeftOut() {
        long m1 = menu("r_menu1", false), m2 = menu("r_menu2", false), m3 = menu("r_menu3", false);
        long b1 = button("r_btn1", m1), b2 = button("r_btn2", m2);
        user("r_user", "202", false);
        service.savePermissions(ROLE, 202L, m1 + "," + m2, b1 + "," + b2, admin, new Date());
        assertEquals(new HashSet<>(Arrays.asList("r_menu1", "r_menu2", "r_btn1", "r_btn2")), EvdaLioPermissionCache.me.getRolePermissionKeySet("202"));

        // The second grant to role 202 replaces the first one, so m1 and b1, left out this time,
        // are expected to be revoked rather than kept.
        service.savePermissions(ROLE, 202L, m2 + "," + m3, String.valueOf(b2), admin, new Date());
        // The test doesn't rely on the order of getPermissionMenuIds, so the ids are sorted before
        // comparing.
        assertEquals(Arrays.asList(m2, m3), sorted(service.getPermissionMenuIds(ROLE, 202L)));
        assertEquals(new HashSet<>(Arrays.asList("r_menu2", "r_menu3", "r_btn2")), EvdaLioPermissionCache.me.getRolePermissionKeySet("202"));

        // An empty menu string with a null button list is expected to clear every grant of the
        // role.
        service.savePermissions(ROLE, 202L, "", null, admin, new Date());
        assertTrue(service.getPermissionMenuIds(ROLE, 202L).isEmpty());
        assertTrue(EvdaLioPermissionCache.me.getRolePermissionKeySet("202").isEmpty());
    }

    /**
     * Copies the list before sorting so the service's list is left alone; sort(null) uses the
     * natural order of Long.
     */
    private static List<Long> sorted(List<Long> ids) {
        List<Long> list = new ArrayList<>(ids);
        list.sort(null);
        return list;
    }

    @Test
    public void systemAdminGetsTheSystemAdminDefaultMenus() {
        menu("s_default", true);
        long granted = menu("s_granted", false);
        menu("s_other", false);
        // The grant is made before the users exist, because it is keyed by role id, not by user.
        service.savePermissions(ROLE, 303L, String.valueOf(granted), null, admin, new Date());
        User sa = user("s_admin", "303", true);
        User plain = user("s_plain", "303", false);
        // The system admin's list is expected to start with the default menu and then the granted
        // one; subList(0, 2) checks only those first two entries.
        assertEquals(Arrays.asList("s_default", "s_granted"), keys(EvdaLioPermissionCache.me.getUserMenus(sa.getId(), 0, 0)).subList(0, 2));
        assertFalse(keys(EvdaLioPermissionCache.me.getUserMenus(sa.getId(), 0, 0)).contains("s_other"));
        // A plain user in the same role gets the granted menu alone, without the system-admin
        // default.
        assertEquals(Arrays.asList("s_granted"), keys(EvdaLioPermissionCache.me.getUserMenus(plain.getId(), 0, 0)));
    }

    @Test
    public void userGrantCountsForThatUserOnly() {
        long m = menu("u_menu", false), roleMenu = menu("u_role_menu", false);
        long b = button("u_btn", m);
        service.savePermissions(ROLE, 404L, String.valueOf(roleMenu), null, admin, new Date());
        User granted = user("u_granted", "404", false), other = user("u_other", "404", false);
        // Grants directly to the user, keyed by that user's id, on top of the role 404 grant that
        // both users share.
        service.savePermissions(PermissionObjectTypeEnum.USER.getValue(), granted.getId(), String.valueOf(m), String.valueOf(b), admin, new Date());
        assertEquals(new HashSet<>(Arrays.asList("u_menu", "u_btn")), EvdaLioPermissionCache.me.getUserPermissionKeySet(granted.getId()));
        EvdaLioRolePermissionService rolePermissionService = Aop.get(EvdaLioRolePermissionService.class);
        // For the granted user, the button from its own grant and the menu from the role grant
        // both pass; the other user in the same role fails on u_btn and u_menu, which were granted
        // to the first user alone.
        assertTrue(rolePermissionService.checkUserHasPermission(granted.getId(), true, "u_btn", "u_role_menu"));
        assertFalse(rolePermissionService.checkUserHasPermission(other.getId(), false, "u_btn", "u_menu"));
        // The user grant is expected not to reach the role's key set.
        assertEquals(new HashSet<>(Arrays.asList("u_role_menu")), EvdaLioPermissionCache.me.getRolePermissionKeySet("404"));
    }
}
