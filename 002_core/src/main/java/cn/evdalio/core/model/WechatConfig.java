package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseWechatConfig;

@TableBind(dataSource = "main", table ="jb_wechat_config", primaryKey = "id", idGenMode = "snowflake")
public class WechatConfig extends BaseWechatConfig<WechatConfig> {
	/**
	 * Config type codes 1 to 3; each must stay distinct.
	 */
	public static final int TYPE_BASE=1;
	public static final int TYPE_PAY=2;
	public static final int TYPE_EXTRA=3;
}
