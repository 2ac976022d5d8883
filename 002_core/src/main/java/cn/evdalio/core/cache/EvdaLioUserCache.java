/*
 * Serves user lookups, and fields derived from them, through one shared singleton, me. Each lookup
 * by id goes through get, which asks EvdaLioUserService.findById. Each lookup by username goes
 * through getByUsername, which asks the service's getCacheByKey. The other methods only pick a
 * field off the User they get back. A missing user gives null for most fields, but an empty string
 * for name, email, phone, avatar and real avatar. Department values take two steps: first the
 * user's dept id, then a lookup in EvdaLioDeptCache.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.bean.EvdaLioOfModuleInfo;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.User;
import cn.evdalio.core.service.EvdaLioUserService;
import cn.evdalio.core.util.EvdaLioArrayUtil;
import cn.evdalio.core.util.EvdaLioRealUrlUtil;

import com.jfinal.aop.Aop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 用户缓存
 *
 */
public class EvdaLioUserCache extends EvdaLioCache {
    public static final EvdaLioUserCache me = new EvdaLioUserCache();

    /**
     * Obtained through JFinal Aop when the singleton is built, so every call on me uses this one
     * service field.
     */
    EvdaLioUserService service = Aop.get(EvdaLioUserService.class);
    private static final String TYPE_NAME = "user";

    public User get(Long id) {
        return service.findById(id);
    }

    public User getByUsername(String username) {
        return service.getCacheByKey(username);
    }

    public Long getIdByUsername(String username) {
        User user = getByUsername(username);
        return user == null ? null : user.getId();
    }

    /**
     * Returns null, not an empty list, for null, blank or a lone "," input. Any other string is
     * converted by EvdaLioArrayUtil.toDisLong.
     */
    public List<User> getListByIdsStr(String ids) {
        if (ids == null || ids.trim().length() == 0 || ids.trim().equals(",")) {
            return null;
        }
        return getListByIds(EvdaLioArrayUtil.toDisLong(ids));
    }

    /**
     * A null or empty array gives null, the same as the list overload does for a null or empty
     * list.
     */
    public List<User> getListByIds(Long[] ids) {
        if (ids == null || ids.length == 0) {
            return null;
        }
        // Arrays.asList keeps the ids in their order, duplicates included, so a repeated id adds
        // that user twice to the result.
        return getListByIds(Arrays.asList(ids));
    }

    /**
     * Ids whose lookup returns null are skipped, so the result can be shorter than the input, or
     * even empty. Only a null or empty input gives null.
     */
    public List<User> getListByIds(List<Long> ids) {
        if (ids == null || ids.size() == 0) {
            return null;
        }
        List<User> users = new ArrayList<>();
        User user;
        for (Long id : ids) {
            user = get(id);
            if (user == null) {
                continue;
            }
            users.add(user);
        }
        return users;
    }

    public String getUserName(Long id) {
        User user = get(id);
        return user == null ? null : user.getUsername();
    }

    public String getRoles(Long id) {
        User user = get(id);
        return user == null ? null : user.getRoles();
    }

    public String getRolesByUserName(String userName) {
        User user = getByUsername(userName);
        return user == null ? null : user.getRoles();
    }

    public Long getDeptId(Long id) {
        User user = get(id);
        return user == null ? null : user.getDeptId();
    }

    public String getDeptName(Long id) {
        // getDeptId gives null for an unknown user, and that null is passed to EvdaLioDeptCache as
        // it is.
        return EvdaLioDeptCache.me.getName(getDeptId(id));
    }

    public String getDeptSn(Long id) {
        return EvdaLioDeptCache.me.getSn(getDeptId(id));
    }

    public Integer getOfModule(Long id) {
        User user = get(id);
        return user == null ? null : user.getOfModule();
    }

    public String getOfModuleLink(Long id) {
        User user = get(id);
        return user == null ? null : user.getOfModuleLink();
    }

    public Long getOfModuleLinkToLong(Long id) {
        String link = getOfModuleLink(id);
        // An empty or null link gives null. Any other text must be a whole decimal number, because
        // Long.parseLong throws NumberFormatException otherwise: "42" gives 42, while "x" throws.
        return link == null || link.length() == 0 ? null : Long.parseLong(link);
    }

    public Integer getOfModuleLinkToInt(Long id) {
        String link = getOfModuleLink(id);
        // Integer.parseInt also throws for values outside the int range, such as "3000000000",
        // which the Long variant accepts.
        return link == null || link.length() == 0 ? null : Integer.parseInt(link);
    }

    public boolean isPlatformInnerAdminUser(Long id) {
        Integer module = getOfModule(id);
        // An id with no user (getOfModule then gives null), an unset module and a module of 0 all
        // count as a platform inner admin.
        if (module == null || module == 0) {
            return true;
        }
        return module == EvdaLioOfModuleInfo.PLATFORM_INNER_ADMIN;
    }

    /**
     * Reads getOfModule straight from the given User, so user must not be null. A null or 0 module
     * again counts as inner admin.
     */
    public boolean isPlatformInnerAdminUser(User user) {
        Integer module = user.getOfModule();
        if (module == null || module == 0) {
            return true;
        }
        return module == EvdaLioOfModuleInfo.PLATFORM_INNER_ADMIN;
    }

    public boolean isNotPlatformInnerAdminUser(Long id) {
        return !isPlatformInnerAdminUser(id);
    }


    public Integer getOfModule(String userName) {
        User user = getByUsername(userName);
        return user == null ? null : user.getOfModule();
    }

    public String getOfModuleLink(String userName) {
        User user = getByUsername(userName);
        return user == null ? null : user.getOfModuleLink();
    }

    public Long getOfModuleLinkToLong(String userName) {
        String link = getOfModuleLink(userName);
        return link == null || link.length() == 0 ? null : Long.parseLong(link);
    }

    public Integer getOfModuleLinkToInt(String userName) {
        String link = getOfModuleLink(userName);
        return link == null || link.length() == 0 ? null : Integer.parseInt(link);
    }

    /**
     * Differs from the id overload: an unknown username or an unset module gives false, and a
     * module of 0 is compared with PLATFORM_INNER_ADMIN like any other value.
     */
    public boolean isPlatformInnerAdminUser(String userName) {
        Integer module = getOfModule(userName);
        if (module == null) {
            return false;
        }
        return module == EvdaLioOfModuleInfo.PLATFORM_INNER_ADMIN;
    }

    public String getName(Long id) {
        User user = get(id);
        // Gives an empty string, not null, for an unknown id, unlike getUserName.
        return user == null ? "" : user.getName();
    }

    public String getEmail(Long id) {
        User user = get(id);
        return user == null ? "" : user.getEmail();
    }

    public String getPhone(Long id) {
        User user = get(id);
        return user == null ? "" : user.getPhone();
    }

    public Date getLastPwdUpdateTime(Long id) {
        User user = get(id);
        return user == null ? null : user.getLastPwdUpdateTime();
    }
    public String getNameByUsername(String username) {
        User user = getByUsername(username);
        return user == null ? "" : user.getName();
    }
    public String getAvatar(Long id) {
        User user = get(id);
        return user == null ? "" : user.getAvatar();
    }

    public String getRealAvatar(Long id) {
        User user = get(id);
        // An unknown id returns an empty string without calling EvdaLioRealUrlUtil. Otherwise the
        // stored avatar is passed to getImage together with assets/img/avatar.jpg.
        return user == null ? "" : EvdaLioRealUrlUtil.getImage(user.getAvatar(), "assets/img/avatar.jpg");
    }

    public User getCurrentAdminUser() {
        // The id comes from EvdaLioUserKit.getUserId and is resolved through get like any other
        // id.
        return get(EvdaLioUserKit.getUserId());
    }

    @Override
    public String getCacheTypeName() {
        return TYPE_NAME;
    }


}
