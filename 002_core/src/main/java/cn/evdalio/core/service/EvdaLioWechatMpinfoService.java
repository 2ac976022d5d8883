/*
 * Service for WeChat platform rows. It binds the WechatMpinfo DAO and the WECHAT_MPINFO log target
 * for the base service.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.model.WechatMpinfo;
import cn.evdalio.core.service.base.EvdaLioBaseService;

/**
 * 微信公众平台 service
 * 本 service 对应的 model 为: {@link WechatMpinfo}
 */
public class EvdaLioWechatMpinfoService extends EvdaLioBaseService<WechatMpinfo> {

	protected WechatMpinfo dao = new WechatMpinfo().dao();

	@Override
	protected WechatMpinfo dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.WECHAT_MPINFO.getValue();
	}
}
