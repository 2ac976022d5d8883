/*
 * Stores captchas in the shared EvdaLio cache under a derived key; put, get and remove each build
 * the same key so lookups match what was stored.
 */
package cn.evdalio.core.captcha;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.cache.EvdaLioCacheKit;
import cn.evdalio.core.kit.EvdaLioSaasTenantKit;

import com.jfinal.captcha.Captcha;
import com.jfinal.captcha.ICaptchaCache;

/**
* 自定义获取验证码图片时的缓存 此处使用的是全局缓存 180秒后自动失效
 */
public class EvdaLioCaptchaCache implements ICaptchaCache {

	@Override
	public void put(Captcha captcha) {
		String key="jbcap_"+captcha.getKey();
		// With SaaS on and a tenant resolved, the tenant sn is prefixed so equal captcha keys from
		// different tenants map to separate entries; e.g. key abc under sn t1 becomes
		// t1_jbcap_abc.
		if(EvdaLioConfig.SAAS_ENABLE&&EvdaLioSaasTenantKit.me.isOk()) {
			key=EvdaLioSaasTenantKit.me.getSn()+"_"+key;
		}
		EvdaLioCacheKit.put(EvdaLioConfig.EVDALIO_CACHE_NAME, key, captcha, 180L);
	}

	@Override
	public void removeAll() {
		
	}

	@Override
	public Captcha get(String key) {
		String newKey="jbcap_"+key;
		if(EvdaLioConfig.SAAS_ENABLE&&EvdaLioSaasTenantKit.me.isOk()) {
			newKey=EvdaLioSaasTenantKit.me.getSn()+"_"+newKey;
		}
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME,newKey);
	}

	@Override
	public void remove(String key) {
		String newKey="jbcap_"+key;
		if(EvdaLioConfig.SAAS_ENABLE&&EvdaLioSaasTenantKit.me.isOk()) {
			newKey=EvdaLioSaasTenantKit.me.getSn()+"_"+newKey;
		}
		EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME,newKey);
	}
	
}
