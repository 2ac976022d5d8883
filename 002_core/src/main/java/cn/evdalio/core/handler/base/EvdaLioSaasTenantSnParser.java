package cn.evdalio.core.handler.base;

import cn.evdalio.core.kit.EvdaLioSaasTenantKit;

import com.jfinal.kit.StrKit;

import javax.servlet.http.HttpServletRequest;

/**
 * SaaS租户SN解析器
 * parse 从请求中取出租户SN；取到了SN但找不到对应租户时 isFail() 为true
 * 解析器实例由Handler共享，失败标记按线程保存
 */
public abstract class EvdaLioSaasTenantSnParser {
	/**
	 * One parser instance serves many threads, so the flag must be per thread.
	 */
	private final ThreadLocal<Boolean> failTL = new ThreadLocal<Boolean>();

	/**
	 * 解析当前请求的租户SN
	 * @param request
	 * @return 租户SN 没有时为空
	 */
	public String parse(HttpServletRequest request) {
		String sn = parseSn(request);
		// Set on every call, so a value left by an earlier request on a pooled thread is
		// overwritten. Only a non-blank SN with no tenant fails.
		failTL.set(StrKit.notBlank(sn) && !EvdaLioSaasTenantKit.me.exists(sn));
		return sn;
	}

	/**
	 * 当前线程上一次parse是否失败
	 * @return
	 */
	public boolean isFail() {
		Boolean fail = failTL.get();
		return fail != null && fail;
	}

	/**
	 * 从请求中取出租户SN
	 * @param request
	 * @return
	 */
	protected abstract String parseSn(HttpServletRequest request);
}
