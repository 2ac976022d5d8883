/*
 * Reads WeChat platform settings stored as key/value rows per platform (mp_id) and config type.
 * configAllEnable registers every enabled platform with jfinal-weixin using its base-type app_id,
 * app_secret, token and encoding_aes_key rows. Mini programs go to WxaConfigKit; every other
 * recognised type goes to ApiConfigKit.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.enumutil.EvdaLioEnum;
import cn.evdalio.core.model.WechatConfig;
import cn.evdalio.core.model.WechatMpinfo;
import cn.evdalio.core.service.base.EvdaLioBaseService;
import cn.evdalio.core.wechat.WechatMpinfoType;

import com.jfinal.aop.Inject;
import com.jfinal.kit.Okv;
import com.jfinal.kit.StrKit;
import com.jfinal.weixin.sdk.api.ApiConfig;
import com.jfinal.weixin.sdk.api.ApiConfigKit;
import com.jfinal.wxaapp.WxaConfig;
import com.jfinal.wxaapp.WxaConfigKit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信公众平台配置 service
 * 本 service 对应的 model 为: {@link WechatConfig}
 */
public class EvdaLioWechatConfigService extends EvdaLioBaseService<WechatConfig> {
	/**
	 * These are the config_key values of the base-type rows read by getAppIdConfig and
	 * configAllEnable.
	 */
	private static final String KEY_APP_ID = "app_id";
	private static final String KEY_APP_SECRET = "app_secret";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_ENCODING_AES_KEY = "encoding_aes_key";

	protected WechatConfig dao = new WechatConfig().dao();

	@Inject
	private EvdaLioWechatMpinfoService wechatMpinfoService;

	@Override
	protected WechatConfig dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.WECHAT_CONFIG.getValue();
	}

	/**
	 * 获取公众平台的某个配置值
	 * @param mpId 公众平台ID
	 * @param type 配置类型 WechatConfig.TYPE_BASE TYPE_PAY TYPE_EXTRA
	 * @param configKey
	 * @return 不存在返回null
	 */
	public String getWechatConfigValue(Long mpId, int type, String configKey) {
		// Matches all three columns; when several rows match, the first one returned is used.
		WechatConfig config = findFirst(Okv.by("mp_id", mpId).set("type", type).set("config_key", configKey));
		return config == null ? null : config.getConfigValue();
	}

	/**
	 * 根据微信appId获取公众平台ID
	 * @param appId
	 * @return 不存在返回null
	 */
	public Long getWechatMpidByAppId(String appId) {
		WechatConfig config = getAppIdConfig(appId);
		return config == null ? null : config.getMpId();
	}

	/**
	 * 获取配置了某个微信appId的基础配置项
	 * @param appId
	 * @return 不存在返回null
	 */
	public WechatConfig getAppIdConfig(String appId) {
		// Searches base-type app_id rows by config_value, so the reverse lookup from appId to
		// platform goes through the stored value.
		return findFirst(Okv.by("type", WechatConfig.TYPE_BASE).set("config_key", KEY_APP_ID).set("config_value", appId));
	}

	/**
	 * 把所有启用的公众平台注册到jfinal-weixin
	 * 小程序注册到WxaConfigKit 服务号和订阅号注册到ApiConfigKit 缺少app_id或app_secret的不注册
	 */
	public void configAllEnable() {
		// Enabled platforms in id order; a platform whose type value matches no WechatMpinfoType
		// is skipped.
		List<WechatMpinfo> mpinfos = wechatMpinfoService.getCommonList(Okv.by("enable", "1"), "id", "asc");
		for (WechatMpinfo mpinfo : mpinfos) {
			WechatMpinfoType type = EvdaLioEnum.getEnumObjectByValue(WechatMpinfoType.class, mpinfo.getType());
			if (type == null) {
				continue;
			}
			Map<String, String> configs = new HashMap<>();
			// Only base-type rows for this platform are loaded. If a config_key repeats, the last
			// value read wins.
			for (WechatConfig config : find(selectSql().eq("mp_id", mpinfo.getId()).eq("type", WechatConfig.TYPE_BASE))) {
				configs.put(config.getConfigKey(), config.getConfigValue());
			}
			String appId = configs.get(KEY_APP_ID);
			String appSecret = configs.get(KEY_APP_SECRET);
			// A platform missing either credential is skipped instead of being registered
			// half-configured.
			if (StrKit.isBlank(appId) || StrKit.isBlank(appSecret)) {
				continue;
			}
			String token = configs.get(KEY_TOKEN);
			String encodingAesKey = configs.get(KEY_ENCODING_AES_KEY);
			// Message encryption is turned on only when an encoding AES key is present, for both
			// kinds of config.
			boolean messageEncrypt = StrKit.notBlank(encodingAesKey);
			if (type == WechatMpinfoType.MINI_PROGRAM) {
				WxaConfig wxaConfig = new WxaConfig();
				wxaConfig.setAppId(appId);
				wxaConfig.setAppSecret(appSecret);
				// The token and AES key may be null here; WxaConfig receives them as they are.
				wxaConfig.setToken(token);
				wxaConfig.setEncodingAesKey(encodingAesKey);
				wxaConfig.setMessageEncrypt(messageEncrypt);
				WxaConfigKit.putWxaConfig(wxaConfig);
			} else {
				//ApiConfig的setter不接受null 未配置的项不设置
				ApiConfig apiConfig = new ApiConfig();
				apiConfig.setAppId(appId);
				apiConfig.setAppSecret(appSecret);
				if (token != null) {
					apiConfig.setToken(token);
				}
				if (encodingAesKey != null) {
					apiConfig.setEncodingAesKey(encodingAesKey);
				}
				apiConfig.setEncryptMessage(messageEncrypt);
				ApiConfigKit.putApiConfig(apiConfig);
			}
		}
	}
}
