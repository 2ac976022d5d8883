/*
 * Keeps the current organization's id and code, plus a U8 database alias and name, in four
 * separate per-thread slots. TransmittableThreadLocal lets these values follow tasks run through
 * TTL-wrapped executors. Only the id is used to look up the full organization in the org cache, so
 * the code and database slots are never checked against it. Setters and getters work on one slot
 * each, and clear resets all four at once.
 */
package cn.evdalio.core.kit;

import cn.evdalio.core.cache.EvdaLioOrgCache;
import cn.evdalio.core.model.Org;

import com.alibaba.ttl.TransmittableThreadLocal;

/**
 * org保存到线程变量工具类
 */
public class OrgAccessKit {
    private static final TransmittableThreadLocal<Long> ORG_ID_TL = new TransmittableThreadLocal<>();
    private static final TransmittableThreadLocal<String> ORG_CODE_TL = new TransmittableThreadLocal<>();
    private static final TransmittableThreadLocal<String> U8_DB_ALIAS = new TransmittableThreadLocal<>();
    private static final TransmittableThreadLocal<String> U8_DB_NAME = new TransmittableThreadLocal<>();

    public static void removeOrgId() {
        ORG_ID_TL.remove();
    }

    public static void removeOrgCode() {
        ORG_CODE_TL.remove();
    }

    public static Long getOrgId() {
        return ORG_ID_TL.get();
    }

    public static String getOrgCode() {
        return ORG_CODE_TL.get();
    }

    public static void setOrgId(Long orgId) {
        ORG_ID_TL.set(orgId);
    }

    public static void setOrgCode(String orgCode) {
        ORG_CODE_TL.set(orgCode);
    }

    public static String getOrgName() {
        Org org = getOrg();
        return null == org ? null : org.getOrgName();
    }

    /**
     * Returns null without touching the cache when no id is set; otherwise the cached Org for that
     * id, which getOrgName also depends on.
     */
    public static Org getOrg() {
        Long orgId = getOrgId();
        return null == orgId ? null : EvdaLioOrgCache.ME.get(orgId);
    }

    /**
     * Removes all four slots, not just the organization ones; without this a reused pooled thread
     * would still see the previous organization and database values.
     */
    public static void clear() {
        removeOrgId();
        removeOrgCode();
        removeU8DbAlias();
        removeU8DbName();
    }

    public static void setU8DbAlias(String u8DbAlias) {
        U8_DB_ALIAS.set(u8DbAlias);
    }

    public static String getU8DbAlias() {
        return U8_DB_ALIAS.get();
    }

    public static void removeU8DbAlias() {
        U8_DB_ALIAS.remove();
    }

    public static void setU8DbName(String u8DbName) {
        U8_DB_NAME.set(u8DbName);
    }

    public static String getU8DbName() {
        return U8_DB_NAME.get();
    }

    public static void removeU8DbName() {
        U8_DB_NAME.remove();
    }
}
