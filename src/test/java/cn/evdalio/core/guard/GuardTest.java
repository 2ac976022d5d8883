/*
 * Drives the running program over HTTP to check its guards: the admin interceptor, which wants a
 * logged-in session and a permission key; the API interceptor stack, which issues and checks a
 * JWT; data-permission codes set around one action; and 404 replies. Class setup starts the
 * program, empties the user, role, permission, online, application and data-permission tables, and
 * seeds one application, a grantor, two permission keys and four departments. Each test then adds
 * its own users and roles, with ids taken from the shared counter ids. Requests go through ajax,
 * which sends a session cookie and a jwt header, so one helper reaches both controllers.
 */
package cn.evdalio.core.guard;

import cn.evdalio.core.StartedProgram;
import cn.evdalio.core.annotation.CheckDataPermission;
import cn.evdalio.core.api.ApiAuthInterceptorStack;
import cn.evdalio.core.api.EvdaLioApiBaseController;
import cn.evdalio.core.api.EvdaLioApiKit;
import cn.evdalio.core.api.EvdaLioApiUserBean;
import cn.evdalio.core.api.EvdaLioApplyJWT;
import cn.evdalio.core.api.UnCheckEvdaLioApi;
import cn.evdalio.core.cache.EvdaLioApplicationCache;
import cn.evdalio.core.cache.EvdaLioUserCache;
import cn.evdalio.core.common.enums.DataOperationEnum;
import cn.evdalio.core.common.enums.PermissionObjectTypeEnum;
import cn.evdalio.core.controller.base.EvdaLioBaseController;
import cn.evdalio.core.kit.DataPermissionKit;
import cn.evdalio.core.model.Application;
import cn.evdalio.core.model.DataPermission;
import cn.evdalio.core.model.OnlineUser;
import cn.evdalio.core.model.Permission;
import cn.evdalio.core.model.Role;
import cn.evdalio.core.model.User;
import cn.evdalio.core.permission.CheckPermission;
import cn.evdalio.core.permission.EvdaLioAdminAuthInterceptor;
import cn.evdalio.core.permission.UnCheck;
import cn.evdalio.core.service.MenuPermissionService;
import cn.hutool.core.codec.Base64;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.hutool.jwt.JWT;
import cn.hutool.jwt.signers.JWTSignerUtil;

import com.jfinal.aop.Aop;
import com.jfinal.aop.Before;
import com.jfinal.aop.Interceptor;
import com.jfinal.aop.Invocation;
import com.jfinal.core.Path;
import com.jfinal.kit.Ret;
import com.jfinal.plugin.activerecord.Db;
import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import static org.junit.Assert.*;

/**
 * Request filtering, admin access with data permission and API access with JWT, through controllers
 * routed in the started program.
 */
public class GuardTest {
    /**
     * Sent as the appid header on every request; the API login action looks the application up by
     * it.
     */
    private static final String APP_ID = "guard_app";
    /**
     * expiredTokenIsRefused signs tokens with HS256 over these UTF-8 bytes and expects the live
     * one to pass, so this value has to be the key the program verifies with.
     */
    private static final String APP_SECRET = "guard-secret-of-the-test-application";
    /**
     * Object types for grant and dataGrant: ROLE attaches a grant to a role id, USER attaches it
     * to one user's id.
     */
    private static final int ROLE = PermissionObjectTypeEnum.ROLE.getValue();
    private static final int USER = PermissionObjectTypeEnum.USER.getValue();

    /** Puts the data permission codes left after the guarded action into a response header. */
    public static class AfterActionProbe implements Interceptor {
        @Override
        public void intercept(Invocation inv) {
            // The action runs first, so the header shows the codes as they are once the admin
            // interceptor and the action have returned.
            inv.invoke();
            // String.valueOf turns a null result into the text "null", which is what the
            // data-permission test compares.
            inv.getController().getResponse().setHeader("codes-after", String.valueOf(DataPermissionKit.getAccessCdepcodes()));
        }
    }

    @Path("/guard/admin")
    @Before({AfterActionProbe.class, EvdaLioAdminAuthInterceptor.class})
    public static class AdminController extends EvdaLioBaseController {
        // Echoes the text parameter, so the test can see what the request filtering left of it.
        @CheckPermission("guard.view")
        public void index() {
            renderJson(Ret.ok("text", getPara("text")));
        }

        // Skips the key check but not the login check: unCheckNeedsOnlyTheLogin expects this
        // action to fail without a session.
        @UnCheck
        public void open() {
            renderJson(Ret.ok());
        }

        // Its key is saved with the system-admin-default flag on, unlike guard.view.
        @CheckPermission("guard.sysdefault")
        public void sysdefault() {
            renderJson(Ret.ok());
        }

        // No key is needed, but the codes for VIEW on guard_dept are read inside the action and
        // returned.
        @UnCheck
        @CheckDataPermission(operation = DataOperationEnum.VIEW, type = "guard_dept")
        public void data() {
            renderJson(Ret.ok("codes", DataPermissionKit.getAccessCdepcodes()));
        }
    }

    @Path("/guard/api")
    @Before(ApiAuthInterceptorStack.class)
    public static class ApiController extends EvdaLioApiBaseController {
        /**
         * Sets the API user from the userId query parameter and from the application that matches
         * the appid header; the test reads the issued token from the jwt response header.
         */
        @EvdaLioApplyJWT
        public void login() {
            User user = EvdaLioUserCache.me.get(getLong("userId"));
            Application app = EvdaLioApplicationCache.me.getApiCallApplication(getHeader("appid"));
            // The application id, user id and name set here are what the me action later reads
            // back from the token.
            EvdaLioApiKit.setApiUser(new EvdaLioApiUserBean(app.getId(), user.getId(), user.getName(), true, null, null));
            renderJson(Ret.ok());
        }

        /**
         * Needs no key, but still needs a valid token: a tampered or expired one is refused.
         */
        @UnCheck
        public void me() {
            renderJson(Ret.ok("userId", EvdaLioApiKit.getApiUser().getUserIdToLong()));
        }

        /**
         * The key is checked against the keys of the user carried by the token.
         */
        @CheckPermission("guard.view")
        public void keyed() {
            renderJson(Ret.ok());
        }

        /**
         * Reached without any token.
         */
        @UnCheckEvdaLioApi
        public void open() {
            renderJson(Ret.ok());
        }
    }

    /**
     * One counter for every row the tests create, pre-incremented on each use. For example, the
     * application gets 8,000,001 and the grantor 8,000,002.
     */
    private static long ids = 8_000_000L;
    private static User grantor;
    private static long viewId;

    @BeforeClass
    public static void start() throws Exception {
        // The program has to be started before Db is used.
        StartedProgram.start();
        // Emptying these tables keeps rows left by an earlier run from clashing with the same ids
        // or usernames.
        for (String table : new String[]{"jb_user", "jb_role", "jb_permission", "base_menu_permission", "base_button_permission",
                "jb_online_user", "jb_application", "base_data_permission"}) {
            Db.delete("delete from " + table);
        }
        new Application().setId(++ids).setAppId(APP_ID).setAppSecret(APP_SECRET).setName("guard").save();
        // The grantor is the acting user for every grant, and its id is the one written into the
        // tampered token.
        grantor = user("guard_grantor", null, false);
        viewId = permission("guard.view", false);
        permission("guard.sysdefault", true);
        // Departments live in the momdata datasource. 804 differs from the others only in its
        // third column, and the data test expects D804 missing even though it is granted.
        Db.use("momdata").delete("delete from Bd_Department");
        Db.use("momdata").update("insert into Bd_Department values (801, 'D801', '0'), (802, 'D802', '0'), (803, 'D803', '0'), (804, 'D804', '1')");
    }

    private static User user(String username, Long roleId, boolean systemAdmin) {
        // roles holds the role id as text, or null for a user with no role.
        User user = new User().setId(++ids).setUsername(username).setName(username).setEnable(true)
                .setIsSystemAdmin(systemAdmin).setRoles(roleId == null ? null : roleId.toString());
        user.save();
        return user;
    }

    private static long role(String sn) {
        new Role().setId(++ids).setName(sn).setSn(sn).save();
        // Returns the id just used, because ++ids ran in the same statement before save.
        return ids;
    }

    private static long permission(String key, boolean systemAdminDefault) {
        new Permission().setId(++ids).setTitle(key).setPermissionKey(key).setIsMenu(true).setIsSystemAdminDefault(systemAdminDefault).save();
        return ids;
    }

    /** Logs the user in: an online row, whose session id goes in the cookie. */
    private static String login(User user) {
        // The counter keeps each session id unique; the online row takes the same counter value as
        // its id.
        String sid = "guard_sid" + (++ids);
        // The session stays valid for an hour, is online (state 1) and is not screen-locked.
        new OnlineUser().setId(ids).setSessionId(sid).setUserId(user.getId()).setLoginTime(new Date())
                .setExpirationTime(new Date(System.currentTimeMillis() + 3600_000L)).setScreenLocked(false).setOnlineState(1).save();
        return sid;
    }

    private static void grant(int objectType, long objectId, long permissionId) {
        // Grants go through the menu-permission service with the permission id as text and the
        // grantor as acting user, so a failed grant stops the test here.
        Ret ret = Aop.get(MenuPermissionService.class).savePermissions(objectType, objectId, String.valueOf(permissionId), null, grantor, new Date());
        assertTrue(ret.isOk());
    }

    private static HttpResponse ajax(String path, String sid, String jwt) throws Exception {
        // The X-Requested-With header marks the request as ajax, and every reply this test reads
        // is parsed as JSON.
        HttpRequest request = HttpRequest.get(StartedProgram.start() + path).header("X-Requested-With", "XMLHttpRequest").header("appid", APP_ID);
        if (sid != null) {
            // The session travels in the cookie named by SESSION_ID_KEY, matching the sid stored
            // by login.
            request.cookie(EvdaLioBaseController.SESSION_ID_KEY + "=" + sid);
        }
        if (jwt != null) {
            request.header("jwt", jwt);
        }
        return request.execute();
    }

    private static JSONObject json(String path, String sid, String jwt) throws Exception {
        return JSONUtil.parseObj(ajax(path, sid, jwt).body());
    }

    private static String apiLogin(User user) throws Exception {
        // Sends neither a session nor a token; the state must be ok and the new token is taken
        // from the response header.
        HttpResponse response = ajax("/guard/api/login?userId=" + user.getId(), null, null);
        assertEquals("ok", JSONUtil.parseObj(response.body()).getStr("state"));
        return response.header("jwt");
    }

    @Test
    public void guardsLetThroughOnlyWhatTheyShould() throws Exception {
        long roleId = role("guard_role");
        String sid = login(user("guard_user", roleId, false));
        // Once URL-decoded, the text is a b element followed by a script element; the request must
        // come back with only "<b>hi</b>".
        String page = "/guard/admin?text=" + "%3Cb%3Ehi%3C%2Fb%3E%3Cscript%3Ealert(1)%3C%2Fscript%3E";

        // Without a session the reply asks the user to log in.
        assertEquals("尚未登录或登录已失效", json(page, null, null).getStr("msg"));
        // Logged in without the key, the reply starts with the no-access message.
        assertTrue(json(page, sid, null).getStr("msg").startsWith("无权访问"));
        // The key is granted to the role, and the same session passes on the next request.
        grant(ROLE, roleId, viewId);
        JSONObject passed = json(page, sid, null);
        assertEquals("ok", passed.getStr("state"));
        assertEquals("<b>hi</b>", passed.getStr("text"));

        User apiUser = user("guard_apiuser", null, false);
        String jwt = apiLogin(apiUser);
        assertNotNull(jwt);
        assertEquals(apiUser.getId(), json("/guard/api/me", null, jwt).getLong("userId"));
        // A JWT splits into header, claims and signature, with the claims as Base64 JSON.
        String[] parts = jwt.split("\\.");
        JSONObject claims = JSONUtil.parseObj(Base64.decodeStr(parts[1]));
        // Only the uid claim is changed to the grantor's id and the old signature is kept, so the
        // token must be refused as invalid.
        String tampered = parts[0] + "." + Base64.encodeUrlSafe(claims.set("uid", grantor.getId()).toString()) + "." + parts[2];
        assertEquals("JWT无效或已过期", json("/guard/api/me", null, tampered).getStr("msg"));
        assertEquals("ok", json("/guard/api/open", null, null).getStr("state"));

        // An unknown path answers an ajax request with status 404 and a JSON message.
        HttpResponse missing = ajax("/guard/nothing/here", null, null);
        assertEquals(404, missing.getStatus());
        assertEquals("404,您访问的资源不存在", JSONUtil.parseObj(missing.body()).getStr("msg"));
    }

    @Test
    public void notFoundIsAFragmentForPjaxAndAPageForABrowser() throws Exception {
        // A PJAX request gets a fragment containing the 404 message, while a request accepting
        // text/html gets a full page with an h1 heading.
        HttpResponse pjax = HttpRequest.get(StartedProgram.start() + "/guard/nothing").header("X-PJAX", "true").execute();
        assertEquals(404, pjax.getStatus());
        assertTrue(pjax.body().contains("404,您访问的资源不存在"));
        HttpResponse page = HttpRequest.get(StartedProgram.start() + "/guard/nothing").header("Accept", "text/html").execute();
        assertEquals(404, page.getStatus());
        assertTrue(page.body().contains("<h1>404 Not Found</h1>"));
    }

    @Test
    public void unCheckNeedsOnlyTheLogin() throws Exception {
        // No session fails; any logged-in user passes, even one with no keys.
        assertEquals("fail", json("/guard/admin/open", null, null).getStr("state"));
        assertEquals("ok", json("/guard/admin/open", login(user("guard_nokeys", null, false)), null).getStr("state"));
    }

    @Test
    public void systemAdminHasOnlyTheDefaultKeys() throws Exception {
        // A system admin passes sysdefault, whose key is flagged as admin default, but fails
        // guard.view. A plain user fails sysdefault.
        String admin = login(user("guard_admin", null, true));
        assertEquals("ok", json("/guard/admin/sysdefault", admin, null).getStr("state"));
        assertEquals("fail", json("/guard/admin?text=x", admin, null).getStr("state"));
        assertEquals("fail", json("/guard/admin/sysdefault", login(user("guard_plain", null, false)), null).getStr("state"));
    }

    @Test
    public void ownKeysOfOneUserDoNotReachHisRoleMates() throws Exception {
        // Owner and mate share a role that holds only guard.other, and guard.view goes to the
        // owner alone. Both the session path and the JWT path must keep it from the mate.
        long roleId = role("guard_mates");
        grant(ROLE, roleId, permission("guard.other", false));
        User owner = user("guard_owner", roleId, false);
        User mate = user("guard_mate", roleId, false);
        grant(USER, owner.getId(), viewId);

        assertEquals("ok", json("/guard/admin?text=x", login(owner), null).getStr("state"));
        assertEquals("fail", json("/guard/admin?text=x", login(mate), null).getStr("state"));
        assertEquals("ok", json("/guard/api/keyed", null, apiLogin(owner)).getStr("state"));
        assertEquals("fail", json("/guard/api/keyed", null, apiLogin(mate)).getStr("state"));
    }

    @Test
    public void expiredTokenIsRefused() throws Exception {
        // Parses the token just issued; both copies below keep its claims and change only the
        // expiry.
        JWT token = JWT.of(apiLogin(user("guard_expiring", null, false)));
        byte[] key = APP_SECRET.getBytes(StandardCharsets.UTF_8);
        String live = token.setExpiresAt(new Date(System.currentTimeMillis() + 60_000L)).sign(JWTSignerUtil.hs256(key));
        // The same JWT object is changed and signed again, so this second signing carries only the
        // past expiry.
        String expired = token.setExpiresAt(new Date(System.currentTimeMillis() - 60_000L)).sign(JWTSignerUtil.hs256(key));
        assertEquals("ok", json("/guard/api/me", null, live).getStr("state"));
        assertEquals("JWT无效或已过期", json("/guard/api/me", null, expired).getStr("msg"));
    }

    @Test
    public void dataPermissionCodesAreSetForTheActionAndClearedAfter() throws Exception {
        long roleId = role("guard_data");
        User user = user("guard_datauser", roleId, false);
        // The role gets VIEW on 801, and the user gets VIEW on 802 and 804 and EDIT on 803. Only
        // D801 and D802 are expected: 803 has the wrong operation, and 804 is left out as well.
        dataGrant(ROLE, roleId, DataOperationEnum.VIEW, 801);
        dataGrant(USER, user.getId(), DataOperationEnum.VIEW, 802);
        dataGrant(USER, user.getId(), DataOperationEnum.EDIT, 803);
        dataGrant(USER, user.getId(), DataOperationEnum.VIEW, 804);

        HttpResponse response = ajax("/guard/admin/data", login(user), null);
        JSONObject body = JSONUtil.parseObj(response.body());
        assertEquals(new HashSet<>(Arrays.asList("D801", "D802")), new HashSet<>(body.getJSONArray("codes").toList(String.class)));
        // Once the action has returned, the codes must be cleared.
        assertEquals("null", response.header("codes-after"));
    }

    private static void dataGrant(int objectType, long objectId, DataOperationEnum operation, long deptId) {
        // busobject_code must equal the type in the data action's annotation, and the operation is
        // stored as the enum's name.
        new DataPermission().set("id", ++ids).set("object_type", objectType).set("object_id", objectId)
                .set("busobject_code", "guard_dept").set("operation", operation.name()).set("dept_id", deptId).save();
    }
}
