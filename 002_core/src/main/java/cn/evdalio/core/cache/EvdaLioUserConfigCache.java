/*
 * Reads per-user settings, each stored as a key with a text value. It falls back to
 * EvdaLioGlobalConfigCache when notOk rejects the user id or when the stored value is blank. get
 * asks EvdaLioUserConfigService.getCacheByKey, passing the key first and the user id second.
 * getConfigValue turns a missing record into an empty string, which the style and flag getters
 * then treat as blank. The current-user variants take their id from EvdaLioUserKit.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.UserConfig;
import cn.evdalio.core.service.EvdaLioUserConfigService;

import com.jfinal.aop.Aop;
import com.jfinal.kit.StrKit;

/**
 * 用户配置缓存
 *
 */
public class EvdaLioUserConfigCache extends EvdaLioCache {
    public static final EvdaLioUserConfigCache me = new EvdaLioUserConfigCache();

    EvdaLioUserConfigService service = Aop.get(EvdaLioUserConfigService.class);
    private static final String TYPE_NAME = "user_config";

    public UserConfig get(Long userId, String configKey) {
        return service.getCacheByKey(configKey, userId);
    }

    public String getConfigValue(Long userId, String configKey) {
        UserConfig userConfig = get(userId, configKey);
        // A missing record gives an empty string, which the getters below handle the same way as a
        // blank stored value.
        return userConfig == null ? "" : userConfig.getConfigValue();
    }

    public String getEvdalioStyle(Long userId) {
        if (notOk(userId)) {
            return EvdaLioGlobalConfigCache.me.getEvdalioStyle();
        }
        String evdalioStyle = getConfigValue(userId, "EVDALIO_ADMIN_STYLE");
        // A blank personal style, including the empty string for a missing record, defers to the
        // global style.
        if (StrKit.isBlank(evdalioStyle)) {
            return EvdaLioGlobalConfigCache.me.getEvdalioStyle();
        }
        return evdalioStyle;
    }

    public String getCurrentUserEvdalioStyle() {
        return getEvdalioStyle(EvdaLioUserKit.getUserId());
    }
    public boolean getCurrentUserEvdaLioAdminWithTabs(){
        return getEvdaLioAdminWithTabs(EvdaLioUserKit.getUserId());
    }

    public boolean getEvdaLioAdminWithTabs(Long userId) {
        if (notOk(userId)) {
            return EvdaLioGlobalConfigCache.me.getEvdaLioAdminWithTabs();
        }
        String value = getConfigValue(userId, "EVDALIO_ADMIN_WITH_TABS");
        if (StrKit.isBlank(value)) {
            return EvdaLioGlobalConfigCache.me.getEvdaLioAdminWithTabs();
        }
        // Trims and lowercases before comparing, so " TRUE " gives true, while "yes" or "1" gives
        // false.
        return value.toLowerCase().trim().equals("true");
    }
    /**
     * Same rule as getEvdaLioAdminWithTabs: a blank value falls back to the global setting,
     * otherwise only "true" in any case is true.
     */
    public boolean getEvdaLioLoginNest(Long userId) {
        if (notOk(userId)) {
            return EvdaLioGlobalConfigCache.me.getEvdalioLoginNest();
        }
        String value = getConfigValue(userId, "EVDALIO_LOGIN_NEST");
        if (StrKit.isBlank(value)) {
            return EvdaLioGlobalConfigCache.me.getEvdalioLoginNest();
        }
        return value.toLowerCase().trim().equals("true");
    }
    /**
     * Uses the same fallback and parsing as the tabs and login nest flags, but reads the
     * EVDALIO_LOGIN_BGIMG_BLUR key.
     */
    public boolean getEvdaLioLoginBgimgBlur(Long userId) {
        if (notOk(userId)) {
            return EvdaLioGlobalConfigCache.me.getEvdaLioLoginBgimgBlur();
        }
        String value = getConfigValue(userId, "EVDALIO_LOGIN_BGIMG_BLUR");
        if (StrKit.isBlank(value)) {
            return EvdaLioGlobalConfigCache.me.getEvdaLioLoginBgimgBlur();
        }
        return value.toLowerCase().trim().equals("true");
    }
    @Override
    public String getCacheTypeName() {
        return TYPE_NAME;
    }
}
