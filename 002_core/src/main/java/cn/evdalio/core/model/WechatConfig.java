/*
 * Config item record on jb_wechat_config; TYPE_BASE, TYPE_PAY and TYPE_EXTRA are its type codes.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.cache.EvdaLioWechatConfigCache;
import cn.evdalio.core.model.base.BaseWechatConfig;

@TableBind(dataSource = "main", table ="jb_wechat_config", primaryKey = "id", idGenMode = "snowflake")
public class WechatConfig extends BaseWechatConfig<WechatConfig> {
	public static final int TYPE_BASE=1;
	public static final int TYPE_PAY=2;
	public static final int TYPE_EXTRA=3;

	/**
	 * 保存 修改 删除后清理此配置项的缓存 app_id 配置项同时清理按 appId 缓存的公众平台
	 */
	@Override
	protected void deleteExtraCache(String action) {
		// With a null type, no per-item entry is removed, since that key needs mpId, type and
		// config key.
		if(getType()!=null) {
			EvdaLioWechatConfigCache.me.removeConfigValue(getMpId(), getType(), getConfigKey());
		}
		// The value of an app_id item is the app id itself, so both entries keyed by it are
		// dropped.
		if("app_id".equals(getConfigKey())) {
			EvdaLioWechatConfigCache.me.removeMpidByAppId(getConfigValue());
			EvdaLioWechatConfigCache.me.removeAppIdConfig(getConfigValue());
		}
	}
}
