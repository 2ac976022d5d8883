/*
 * Gives services one shared success Ret, and a helper that turns a boolean outcome into that
 * success or a failure Ret with a fixed message.
 */
package cn.evdalio.core.service.base;

import cn.evdalio.core.cache.EvdaLioCacheParaValidator;

import com.jfinal.kit.Ret;

/**
 * Service公共基类 参数判断与返回值
 */
public abstract class EvdaLioCommonService extends EvdaLioCacheParaValidator {
	protected static final Ret SUCCESS = Ret.ok();

	protected Ret fail(String msg) {
		return Ret.fail(msg);
	}

	protected Ret ret(boolean success) {
		return success ? SUCCESS : fail("操作失败");
	}
}
