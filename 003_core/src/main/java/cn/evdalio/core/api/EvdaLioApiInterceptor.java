/*
 * Authenticates API requests by application and JWT before the action runs, and can sign a fresh
 * token afterwards. doIntercept finds the application from the appid header and uses its secret as
 * the HS256 key. It then takes one path by annotation: unchecked, apply (run, then sign), open
 * (optional parse), or the default, which requires a valid token and re-signs for reapply.
 * parseJwt and issueJwt share the claim names, so issued tokens round-trip into an
 * EvdaLioApiUserBean.
 */
package cn.evdalio.core.api;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.jwt.JWT;
import cn.hutool.jwt.JWTValidator;
import cn.hutool.jwt.signers.JWTSigner;
import cn.hutool.jwt.signers.JWTSignerUtil;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.cache.EvdaLioApplicationCache;
import cn.evdalio.core.cache.EvdaLioUserCache;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.Application;
import cn.evdalio.core.model.User;

import com.jfinal.aop.Interceptor;
import com.jfinal.aop.Invocation;
import com.jfinal.core.Controller;
import com.jfinal.kit.StrKit;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * API请求JWT拦截器 ApiAuthInterceptorStack中第一个执行
 * 请求Header appid 指明应用(jb_application.app_id)，Header jwt 携带JWT，用应用的app_secret按HS256校验签名和有效期
 * 校验通过的用户放入EvdaLioApiKit，系统用户同时放入EvdaLioUserKit
 * 带@EvdaLioApplyJWT/@EvdaLioReApplyJWT的Action执行后 对Action放入EvdaLioApiKit的用户签发JWT 写入响应Header jwt
 */
public class EvdaLioApiInterceptor implements Interceptor {
	/**
	 * 请求和响应中携带JWT的Header名
	 */
	public static final String JWT_HEADER = "jwt";
	/**
	 * 请求中指明应用的Header名 值为jb_application.app_id
	 */
	public static final String APPID_HEADER = "appid";

	/**
	 * issueJwt writes these claim keys and parseJwt reads them back, so renaming one makes tokens
	 * issued under the old key lose that field.
	 */
	private static final String CLAIM_USER_ID = "uid";
	private static final String CLAIM_USER_NAME = "uname";
	private static final String CLAIM_IS_SYSTEM_USER = "sys";
	private static final String CLAIM_SESSION_KEY = "skey";
	private static final String CLAIM_IS_TENANT = "tenant";
	private static final String CLAIM_TENANT_SN = "tsn";
	private static final String CLAIM_ORG_ID = "oid";
	private static final String CLAIM_ORG_CODE = "ocode";
	private static final String CLAIM_CHECK_EFFECTIVE_TOKEN = "cet";
	private static final String CLAIM_BIND_USERS = "binds";

	@Override
	public void intercept(Invocation inv) {
		// The finally clears both user holders even when the action throws, so a user set by
		// setCurrentUser or by an apply action does not outlive this request.
		try {
			doIntercept(inv);
		} finally {
			EvdaLioApiKit.clear();
			EvdaLioUserKit.clear();
		}
	}

	private void doIntercept(Invocation inv) {
		Controller controller = inv.getController();
		Method method = inv.getMethod();
		// 整个接口或方法不做检查
		if (controller.getClass().isAnnotationPresent(UnCheckEvdaLioApi.class) || method.isAnnotationPresent(UnCheckEvdaLioApi.class)) {
			inv.invoke();
			return;
		}
		// Every checked controller must extend EvdaLioApiBaseController, or this cast throws
		// ClassCastException.
		EvdaLioApiBaseController apiController = (EvdaLioApiBaseController) controller;
		Application application = EvdaLioApplicationCache.me.getApiCallApplication(controller.getHeader(APPID_HEADER));
		if (application == null) {
			apiController.renderEvdaLioApiFail("应用不存在");
			return;
		}
		String secret = application.getAppSecret();
		if (StrKit.isBlank(secret)) {
			apiController.renderEvdaLioApiFail("应用未设置密钥");
			return;
		}
		// The UTF-8 bytes of the secret are the HMAC key for both verifying and signing.
		byte[] key = secret.getBytes(StandardCharsets.UTF_8);

		// 申请JWT 无需携带JWT
		EvdaLioApplyJWT applyJWT = method.getAnnotation(EvdaLioApplyJWT.class);
		if (applyJWT != null) {
			inv.invoke();
			// The action must put a user into EvdaLioApiKit; if it does not, issueJwt signs
			// nothing. The annotation value is the token lifetime in milliseconds.
			issueJwt(controller, key, applyJWT.value());
			return;
		}

		// 开放接口 无需JWT，parseJwtIfExists时解析携带的有效JWT
		OpenAPI openAPI = method.getAnnotation(OpenAPI.class);
		if (openAPI != null) {
			if (openAPI.parseJwtIfExists()) {
				String jwt = controller.getHeader(JWT_HEADER);
				// A missing, invalid or no longer effective token is ignored here; the open action
				// still runs, only without a current user.
				EvdaLioApiUser apiUser = StrKit.isBlank(jwt) ? null : parseJwt(jwt, key, application, 0);
				if (apiUser != null && isEffective(apiUser)) {
					setCurrentUser(apiUser);
				}
			}
			inv.invoke();
			return;
		}

		EvdaLioReApplyJWT reApplyJWT = method.getAnnotation(EvdaLioReApplyJWT.class);
		// Only a reapply with inHeader false reads the token from a request parameter; every other
		// route uses the header.
		String jwt = (reApplyJWT == null || reApplyJWT.inHeader()) ? controller.getHeader(JWT_HEADER) : controller.getPara(JWT_HEADER);
		if (StrKit.isBlank(jwt)) {
			apiController.renderEvdaLioApiFail("未携带JWT");
			return;
		}
		// 重新申请JWT时 过期未超过refreshSurplusTTL的JWT仍然可用
		long leewaySeconds = reApplyJWT == null ? 0 : reApplyJWT.refreshSurplusTTL() / 1000;
		EvdaLioApiUser apiUser = parseJwt(jwt, key, application, leewaySeconds);
		if (apiUser == null) {
			apiController.renderEvdaLioApiFail("JWT无效或已过期");
			return;
		}
		if (!isEffective(apiUser)) {
			apiController.renderEvdaLioApiFail("用户已失效");
			return;
		}
		setCurrentUser(apiUser);
		inv.invoke();
		// The new token carries whatever user EvdaLioApiKit holds after the action, which is the
		// parsed user unless the action replaced it.
		if (reApplyJWT != null) {
			issueJwt(controller, key, reApplyJWT.value());
		}
	}

	/**
	 * 校验JWT(签名 固定HS256算法 有效期)并取出用户 无效时返回null
	 */
	private EvdaLioApiUser parseJwt(String jwt, byte[] key, Application application, long leewaySeconds) {
		JWT token;
		try {
			JWTSigner signer = JWTSignerUtil.hs256(key);
			token = JWT.of(jwt).setSigner(signer);
			// A wrong key gives false here and a malformed token throws; both end in null.
			if (!token.verify()) {
				return null;
			}
			// Rejects a header algorithm other than the HS256 signer's and checks the token's time
			// claims against now with the leeway; any failure throws and becomes null.
			JWTValidator.of(jwt).validateAlgorithm(signer).validateDate(new Date(), leewaySeconds);
		} catch (Exception e) {
			return null;
		}
		JSONObject payloads = token.getPayloads();
		// The application id comes from the resolved application, not from the token; missing
		// boolean claims default to false.
		EvdaLioApiUserBean apiUser = new EvdaLioApiUserBean(application.getId(), toId(payloads.get(CLAIM_USER_ID)), payloads.getStr(CLAIM_USER_NAME),
				payloads.getBool(CLAIM_IS_SYSTEM_USER, false), payloads.getStr(CLAIM_SESSION_KEY), payloads.getLong(CLAIM_ORG_ID), payloads.getStr(CLAIM_ORG_CODE));
		apiUser.setIsTenant(payloads.getBool(CLAIM_IS_TENANT, false));
		apiUser.setTenantSn(payloads.getStr(CLAIM_TENANT_SN));
		apiUser.setCheckEffectiveToken(payloads.getStr(CLAIM_CHECK_EFFECTIVE_TOKEN));
		JSONArray binds = payloads.getJSONArray(CLAIM_BIND_USERS);
		if (binds != null) {
			List<EvdaLioApiBindUserBean> bindUsers = new ArrayList<EvdaLioApiBindUserBean>(binds.size());
			for (int i = 0; i < binds.size(); i++) {
				JSONObject bind = binds.getJSONObject(i);
				// Each entry is read as an object with id and name keys, the two getters of the
				// bind beans that issueJwt writes.
				bindUsers.add(new EvdaLioApiBindUserBean(toId(bind.get("id")), bind.getStr("name")));
			}
			apiUser.setBindUsers(bindUsers);
		}
		return apiUser;
	}

	/**
	 * JWT里的数字id解析出来是hutool的数字包装类 转为Long 其它(字符串id)原样
	 */
	private Object toId(Object id) {
		// A uid of 42 that parses as an Integer comes back as Long 42, so it compares equal to ids
		// issued as Long values.
		return id instanceof Number ? Long.valueOf(((Number) id).longValue()) : id;
	}

	/**
	 * 开启 EvdaLioConfig.IS_NEED_CHECK_JWT_API_USER_EFFECTIVE 时 检查系统用户是否仍然有效(存在 启用 未过有效期)
	 * 用户的checkEffectiveToken(逗号分隔)中含有 EvdaLioConfig.CHECK_JWT_API_USER_EFFECTIVE_TOKEN 时不检查
	 */
	private boolean isEffective(EvdaLioApiUser apiUser) {
		// When the global check is off, or the user is not a system user, the token alone is
		// enough.
		if (!EvdaLioConfig.IS_NEED_CHECK_JWT_API_USER_EFFECTIVE || !apiUser.getIsSystemUser()) {
			return true;
		}
		String checkEffectiveToken = apiUser.getCheckEffectiveToken();
		// The split trims parts and drops empty ones, so "a, b" matches a configured token "b".
		if (StrKit.notBlank(checkEffectiveToken) && StrUtil.split(checkEffectiveToken, ',', true, true).contains(EvdaLioConfig.CHECK_JWT_API_USER_EFFECTIVE_TOKEN)) {
			return true;
		}
		User user = EvdaLioUserCache.me.get(apiUser.getUserIdToLong());
		// Only an explicit TRUE enables the user; a null enable flag counts as disabled.
		if (user == null || !Boolean.TRUE.equals(user.getEnable())) {
			return false;
		}
		Date expirationTime = user.getExpirationTime();
		// A null expiration time means the user never expires; a time equal to now already counts
		// as expired.
		return expirationTime == null || expirationTime.after(new Date());
	}

	private void setCurrentUser(EvdaLioApiUser apiUser) {
		EvdaLioApiKit.setApiUser(apiUser);
		// Only system users go into EvdaLioUserKit, by their Long id; other users are visible only
		// through EvdaLioApiKit.
		if (apiUser.getIsSystemUser()) {
			EvdaLioUserKit.setUserId(apiUser.getUserIdToLong());
		}
	}

	/**
	 * 给Action放入EvdaLioApiKit的用户签发JWT 写入响应Header 没有用户时不签发
	 */
	private void issueJwt(Controller controller, byte[] key, long ttlMillis) {
		EvdaLioApiUser apiUser = EvdaLioApiKit.getApiUser();
		if (apiUser == null) {
			return;
		}
		Date now = new Date();
		// Every user field is written, null ones included, and the expiry is the issue time plus
		// ttlMillis.
		JWT token = JWT.create()
				.setIssuedAt(now)
				.setExpiresAt(new Date(now.getTime() + ttlMillis))
				.setPayload(CLAIM_USER_ID, apiUser.getUserId())
				.setPayload(CLAIM_USER_NAME, apiUser.getUserName())
				.setPayload(CLAIM_IS_SYSTEM_USER, apiUser.getIsSystemUser())
				.setPayload(CLAIM_SESSION_KEY, apiUser.getSessionKey())
				.setPayload(CLAIM_IS_TENANT, apiUser.getIsTenant())
				.setPayload(CLAIM_TENANT_SN, apiUser.getTenantSn())
				.setPayload(CLAIM_ORG_ID, apiUser.getOrgId())
				.setPayload(CLAIM_ORG_CODE, apiUser.getOrgCode())
				.setPayload(CLAIM_CHECK_EFFECTIVE_TOKEN, apiUser.getCheckEffectiveToken())
				.setPayload(CLAIM_BIND_USERS, apiUser.getBindUsers());
		controller.getResponse().setHeader(JWT_HEADER, token.sign(JWTSignerUtil.hs256(key)));
	}
}
