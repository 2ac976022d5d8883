/*
 * Maintains global configuration rows keyed by config_key. getDefaultValues builds a fresh ordered
 * map of defaults on each call. checkAndInitConfig inserts one missing key from that map,
 * initTenantGlobalConfigs writes each missing key into a tenant's own table, and
 * changeAssetsVersion replaces the assets version with a new millisecond timestamp. Only
 * changeAssetsVersion overwrites an existing row.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.base.EvdaLioGlobalConfigKey;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.common.enums.EvdaLioDeptMgrType;
import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.db.util.EvdaLioDbKit;
import cn.evdalio.core.kit.EvdaLioSnowflakeKit;
import cn.evdalio.core.model.GlobalConfig;
import cn.evdalio.core.service.base.EvdaLioBaseService;
import cn.hutool.core.date.DateUtil;

import com.jfinal.kit.Okv;
import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.DbPro;
import com.jfinal.plugin.activerecord.Record;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 全局参数配置 service
 * 本 service 对应的 model 为: {@link GlobalConfig}
 */
public class EvdaLioGlobalConfigService extends EvdaLioBaseService<GlobalConfig> {

	protected GlobalConfig dao = new GlobalConfig().dao();

	@Override
	protected GlobalConfig dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.GLOBAL_CONFIG.getValue();
	}

	/**
	 * 配置项不存在时按默认值新增 只处理 EvdaLioGlobalConfigKey 中的配置项
	 * @param configKey
	 */
	public void checkAndInitConfig(String configKey) {
		if (notOk(configKey)) {
			return;
		}
		// Keys outside the default map are ignored, and a key that already has a row is left
		// alone, so sequential repeated calls insert once per key.
		Map<String, String> defaultValues = getDefaultValues();
		if (!defaultValues.containsKey(configKey) || exists("config_key", configKey)) {
			return;
		}
		// The value comes from the same map instance, so for ASSETS_VERSION it is the timestamp
		// generated when the map was built above.
		new GlobalConfig().setConfigKey(configKey).setConfigValue(defaultValues.get(configKey)).save();
	}

	/**
	 * 修改前端资产版本号 不存在时新增
	 */
	public void changeAssetsVersion() {
		// Looked up through the base findFirst, which reads table(); under SaaS that can be the
		// current tenant's table.
		GlobalConfig config = findFirst(Okv.by("config_key", EvdaLioGlobalConfigKey.ASSETS_VERSION));
		if (config == null) {
			new GlobalConfig().setConfigKey(EvdaLioGlobalConfigKey.ASSETS_VERSION).setConfigValue(newAssetsVersion()).save();
		} else {
			config.setConfigValue(newAssetsVersion()).update();
		}
	}

	/**
	 * 初始化租户的全局配置 按默认值写入租户的全局配置分表 已存在的配置项不处理
	 * 系统名称取租户名称
	 * @param tenantId
	 * @param tenantName
	 * @param tenantSn
	 */
	public void initTenantGlobalConfigs(String tenantId, String tenantName, String tenantSn) {
		// The tenant table name and the tenant datasource are chosen from the tenantId argument,
		// so the tenant that is current for the caller plays no part.
		String table = EvdaLioDbKit.getTenantTable(GlobalConfig.class, tenantId);
		DbPro db = Db.use(EvdaLioConfig.SAAS_TENANT_DATASOURCE_CONFIG_NAME);
		Map<String, String> defaultValues = getDefaultValues();
		// The map is a new copy from getDefaultValues, so overriding SYSTEM_NAME here does not
		// affect other callers.
		defaultValues.put(EvdaLioGlobalConfigKey.SYSTEM_NAME, tenantName);
		for (Map.Entry<String, String> entry : defaultValues.entrySet()) {
			// One count query runs per key. A key that has at least one row is skipped and its
			// value stays untouched.
			Long count = db.queryLong("select count(*) from " + table + " where config_key = ?", entry.getKey());
			if (count != null && count > 0) {
				continue;
			}
			// The id is set explicitly from the snowflake generator; a Record save writes only the
			// columns set on it.
			db.save(table, new Record().set("id", EvdaLioSnowflakeKit.me.nextId()).set("config_key", entry.getKey()).set("config_value", entry.getValue()));
		}
	}

	private String newAssetsVersion() {
		// A 17-digit timestamp down to milliseconds, so calls made in different milliseconds give
		// different versions.
		return DateUtil.format(new Date(), "yyyyMMddHHmmssSSS");
	}

	/**
	 * 各配置项的默认值 与 EvdaLioGlobalConfigCache 读取时的默认值一致 没有默认值的为空串
	 */
	private Map<String, String> getDefaultValues() {
		// LinkedHashMap keeps insertion order, so tenant initialization inserts keys in the order
		// listed here.
		Map<String, String> values = new LinkedHashMap<>();
		values.put(EvdaLioGlobalConfigKey.EVDALIO_ACTION_REPORT_WRITER, "sysout");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_AUTO_CACHE_LOG, "false");
		// Computed when the map is built, so each call yields a fresh version.
		values.put(EvdaLioGlobalConfigKey.ASSETS_VERSION, newAssetsVersion());
		values.put(EvdaLioGlobalConfigKey.SYSTEM_ADMIN_H50, "false");
		values.put(EvdaLioGlobalConfigKey.SYSTEM_ADMIN_NAV_MENU_DEFAULT_ICON, "");
		values.put(EvdaLioGlobalConfigKey.SYSTEM_ADMIN_GLOBAL_SEARCH_SHOW, "false");
		values.put(EvdaLioGlobalConfigKey.SYSTEM_ADMIN_LEFT_NAV_WIDTH, "220");
		values.put(EvdaLioGlobalConfigKey.WECHAT_MP_SERVER_DOMAIN, "");
		values.put(EvdaLioGlobalConfigKey.WECHAT_WXA_SERVER_DOMAIN, "");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_LOGIN_USE_CAPTURE, "true");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_CHECK_JWT_API_USER_EFFECTIVE_ENABLE, "false");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_CHECK_JWT_API_USER_EFFECTIVE_TOKEN, "evdalio");
		// 60*60*24*7 = 604800 seconds, one week.
		values.put(EvdaLioGlobalConfigKey.EVDALIO_ADMIN_USER_KEEPLOGIN_SECONDS, String.valueOf(60 * 60 * 24 * 7));
		// 60*60*8 = 28800 seconds, eight hours.
		values.put(EvdaLioGlobalConfigKey.EVDALIO_ADMIN_USER_NOT_KEEPLOGIN_SECONDS, String.valueOf(60 * 60 * 8));
		values.put(EvdaLioGlobalConfigKey.EVDALIO_AUTO_LOCKSCREEN_SECONDS, "0");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_ADMIN_LOGIN_HTML_FILE, "login.html");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_LOGIN_TERMINAL_ONLYONE, "false");
		values.put(EvdaLioGlobalConfigKey.SYSTEM_DEPT_ENABLE, "true");
		values.put(EvdaLioGlobalConfigKey.SYSTEM_POST_ENABLE, "true");
		values.put(EvdaLioGlobalConfigKey.SYSTEM_USER_EXTEND_ENABLE, "false");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_TAB_KEEP_AFTER_RELOAD, "true");
		values.put(EvdaLioGlobalConfigKey.SYSTEM_NAME, EvdaLioConfig.SYSTEM_NAME);
		values.put(EvdaLioGlobalConfigKey.SYSTEM_COPYRIGHT_COMPANY, EvdaLioConfig.SYSTEM_COPYRIGHT_COMPANY);
		values.put(EvdaLioGlobalConfigKey.EVDALIO_ADMIN_STYLE, "default");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_LOGIN_BGIMG, "assets/css/img/login_bg.jpg");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_LOGIN_NEST, "false");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_ADMIN_WITH_TABS, "false");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_LOGIN_BGIMG_BLUR, "false");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_DOMAIN_PUT_ON_RECORD_INFO, "");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_DOMAIN_PUT_ON_RECORD_LINK, "");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_DEPT_MGR_TYPE, EvdaLioDeptMgrType.TREE_TABLE.getValue());
		values.put(EvdaLioGlobalConfigKey.EVDALIO_PASSWORD_CHANGE_NOTICE_DAYS, "0");
		values.put(EvdaLioGlobalConfigKey.EVDALIO_DICTIONARY_DELETE_ENABLE, "false");
		//读取时按long取值 空值不可用 0表示未指定
		values.put(EvdaLioGlobalConfigKey.SRM_TOP_NAV_ID, "0");
		values.put(EvdaLioGlobalConfigKey.MOM_APP_ID, "0");
		values.put(EvdaLioGlobalConfigKey.MOM_APPLICATION_ID, "0");
		return values;
	}
}
