package cn.evdalio.core.api;

import com.jfinal.aop.InterceptorStack;

/**
 * EvdaLioAPI拦截器栈
 */
public class ApiAuthInterceptorStack extends InterceptorStack {
	@Override
	public void config() {
		// EvdaLioApiInterceptor runs first, so ApiAuthInterceptor only sees requests it lets
		// through.
		addInterceptors(new EvdaLioApiInterceptor(),new ApiAuthInterceptor());
	}
}
