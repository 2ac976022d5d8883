/*
 * Account info record on jb_wechat_mpinfo with default auto-cache settings, exposing display
 * names. Type and subject type names come from their enums through EvdaLioEnum, and the linked
 * application name comes from EvdaLioApplicationCache by linkAppId.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.cache.EvdaLioApplicationCache;
import cn.evdalio.core.enumutil.EvdaLioEnum;
import cn.evdalio.core.model.base.BaseWechatMpinfo;
import cn.evdalio.core.wechat.EvdaLioWechatMpinfoSubjectType;
import cn.evdalio.core.wechat.WechatMpinfoType;

@TableBind(dataSource = "main", table ="jb_wechat_mpinfo", primaryKey = "id", idGenMode = "snowflake")
@EvdaLioAutoCache
public class WechatMpinfo extends BaseWechatMpinfo<WechatMpinfo> {

	public String getTypeName() {
		return EvdaLioEnum.getTextByValue(WechatMpinfoType.class, this.getType());
	}
	public String getSubjectTypeName() {
		return EvdaLioEnum.getTextByValue(EvdaLioWechatMpinfoSubjectType.class, this.getSubjectType());
	}
	public String getLinkAppName() {
		return EvdaLioApplicationCache.me.getName(this.getLinkAppId());
	}
}
