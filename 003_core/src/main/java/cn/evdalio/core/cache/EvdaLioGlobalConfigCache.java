/*
 * Serves system-wide settings by key, reading GlobalConfig records through the service and turning
 * their string values into typed results with defaults. The typed reads funnel through
 * getConfigValue: on a miss it asks the service to initialize the key and then reads once more, so
 * a key is reported missing only after that second lookup. Most named getters pin one setting to
 * its key and its fallback. A few split one value into parts or derive a category from it. The
 * shared instance me holds the one service reference used for all reads.
 */
package cn.evdalio.core.cache;

import cn.hutool.core.io.FileUtil;
import cn.evdalio.core.common.enums.EvdaLioDeptMgrType;
import cn.evdalio.core.enumutil.EvdaLioEnum;
import cn.evdalio.core.model.GlobalConfig;
import cn.evdalio.core.service.EvdaLioGlobalConfigService;

import com.jfinal.aop.Aop;
import com.jfinal.kit.StrKit;

import java.math.BigDecimal;
import java.util.function.Supplier;

/**
 * 系统全局配置缓存类
 * @ClassName:  EvdaLioGlobalConfigCache   
 */
public class EvdaLioGlobalConfigCache extends EvdaLioCache{
	public static final EvdaLioGlobalConfigCache me = new EvdaLioGlobalConfigCache();
	/**
	 * Obtained once through the JFinal Aop container when the instance is built. Lookups, key
	 * initialization and asset-version changes all go through it.
	 */
	EvdaLioGlobalConfigService service=Aop.get(EvdaLioGlobalConfigService.class);
	private final static String TYPE_NAME="global_config";
	/**
	 	根据配置键获取缓存
	 */
	public GlobalConfig get(String configKey){
		return service.getCacheByKey(configKey);
	}
	/**
	 * On a miss it calls checkAndInitConfig and repeats the lookup once. Null comes back only when
	 * the record is still absent; a present record with a blank value returns that blank value as
	 * is.
	 */
	public String getConfigValue(String configKey){
		GlobalConfig globalConfig=get(configKey);
		if(globalConfig==null){
			service.checkAndInitConfig(configKey);
			globalConfig=get(configKey);
		}
		return globalConfig==null?null:globalConfig.getConfigValue();
	}
	/**
	 * Uses the same miss-then-init sequence, but here an absent record and a blank value both
	 * yield defaultValue.
	 */
	public String getConfigValue(String configKey,String defaultValue){
		GlobalConfig globalConfig=get(configKey);
		if(globalConfig==null){
			service.checkAndInitConfig(configKey);
			globalConfig=get(configKey);
		}
		return globalConfig==null?defaultValue:StrKit.defaultIfBlank(globalConfig.getConfigValue(),defaultValue);
	}

	/**
	 * The supplier is used when the record is still absent after initialization, or when its value
	 * is blank and a supplier was given. Otherwise the stored value is returned, which is blank if
	 * the value is blank and supplier is null.
	 */
	public String getConfigValueWithSupplier(String configKey,Supplier<String> supplier){
		GlobalConfig globalConfig=get(configKey);
		if(globalConfig==null){
			service.checkAndInitConfig(configKey);
			globalConfig=get(configKey);
		}
		return globalConfig==null||(StrKit.isBlank(globalConfig.getConfigValue())&&supplier!=null)?supplier.get():globalConfig.getConfigValue();
	}
	public Integer getIntConfigValue(String configKey){
		return getIntConfigValue(configKey,null);
	}

	/**
	 * A blank or missing value yields the default. A non-blank value that is not an integer makes
	 * Integer.parseInt throw NumberFormatException instead of falling back.
	 */
	public Integer getIntConfigValue(String configKey,Integer defultValue){
		String value=getConfigValue(configKey);
		return StrKit.isBlank(value)?defultValue:Integer.parseInt(value);
	}

	public BigDecimal getBigDecimalConfigValue(String configKey){
		return getBigDecimalConfigValue(configKey,null);
	}

	public BigDecimal getBigDecimalConfigValue(String configKey,BigDecimal defultValue){
		String value=getConfigValue(configKey);
		return StrKit.isBlank(value)?defultValue:new BigDecimal(value);
	}

	public Boolean getBooleanConfigValue(String configKey){
		return getBooleanConfigValue(configKey,null);
	}

	/**
	 * Boolean.parseBoolean ignores case but not surrounding spaces, so "TRUE" gives true while "
	 * true" gives false.
	 */
	public Boolean getBooleanConfigValue(String configKey,Boolean defultValue){
		String value=getConfigValue(configKey);
		return StrKit.isBlank(value)?defultValue:Boolean.parseBoolean(value);
	}

	public Long getLongConfigValue(String configKey){
		return getLongConfigValue(configKey,null);
	}

	public Long getLongConfigValue(String configKey,Long defultValue){
		String value=getConfigValue(configKey);
		return StrKit.isBlank(value)?defultValue:Long.parseLong(value);
	}

	/**
	 * action报告的写入方式 默认sysout
	 */
	public String getJFinalActionReportWriter(){
		return getConfigValue("EVDALIO_ACTION_REPORT_WRITER","sysout");
	}
	
	/**
	 * 是否自动记录缓存操作日志
	 * @Title: getEvdaLioAutoCacheLog   
	 * @return boolean
	 */
	public boolean getEvdaLioAutoCacheLog() {
		return getBooleanConfigValue("EVDALIO_AUTO_CACHE_LOG",false);
	}
	/**
	 * 
	 * @Description:    静态资源版本
	 * @Title: getAssetsVersion   
	 * @return String
	 */
	public String getAssetsVersion(){
		// When ASSETS_VERSION is absent or blank, the supplier asks the service to change the
		// assets version and then reads the key again through getConfigValue.
		return getConfigValueWithSupplier("ASSETS_VERSION",()->{
			service.changeAssetsVersion();
			return getConfigValue("ASSETS_VERSION");
		});

	}
	
	
	

	

	/**
	 * 系统默认是否用H5+的布局 
	 * @Title: getSystemAdminH50
	 * @return
	 */
	public boolean getSystemAdminH50(){
		return getBooleanConfigValue("SYSTEM_ADMIN_H50",false);
	}

	/**
	 系统导航菜单默认图标
	 */
	public String getSystemAdminNavMenuDefaultIcon(){
		return getConfigValue("SYSTEM_ADMIN_NAV_MENU_DEFAULT_ICON","");
	}
	/**
	 系统全局搜索图标是否显示
	 */
	public boolean getSystemAdminGlobalSearchShow(){
		return getBooleanConfigValue("SYSTEM_ADMIN_GLOBAL_SEARCH_SHOW",false);
	}

	/**
	 系统左侧导航宽度
	 */
	public int getSystemAdminLeftNavWidth(){
		return getIntConfigValue("SYSTEM_ADMIN_LEFT_NAV_WIDTH",220);
	}


	public String getWechatMpServerDomainRootUrl(){
		return getConfigValue("WECHAT_MP_SERVER_DOMAIN");
	}
	public String getWechatWxaServerDomainRootUrl(){
		return getConfigValue("WECHAT_WXA_SERVER_DOMAIN");
	}

	/**
	 * 返回后台登陆时是否展示验证码
	 */
	public boolean isEvdaLioLoginUseCapture(){
		// Reads the record directly and skips the checkAndInitConfig step. A missing record means
		// true, while a present record with a blank or non-boolean value means false.
		GlobalConfig config=get("EVDALIO_LOGIN_USE_CAPTURE");
		if(config==null){
			return true;
		}
		return Boolean.parseBoolean(config.getConfigValue());
	}
	
	
	
	/**
	 * 客户端是否需要实时检查用户是否在有效期内，这里默认不开启
	 * @Title: getCheckJwtApiUserEffectiveEnable
	 * @return
	 */
	public boolean getCheckJwtApiUserEffectiveEnable(){
		return getBooleanConfigValue("EVDALIO_CHECK_JWT_API_USER_EFFECTIVE_ENABLE",false);
	}
	/**
	 * 客户端实时检查用户是否在有效期内时的token 默认为jbolt
	 * @Title: getCheckJwtApiUserEffectiveToken
	 * @return
	 */
	public String getCheckJwtApiUserEffectiveToken(){
		return getConfigValue("EVDALIO_CHECK_JWT_API_USER_EFFECTIVE_TOKEN","evdalio");
	}
	
	/**
	 * 记住登录多少秒
	 * @return
	 */
	public int getKeepLoginSeconds() {
		// A blank or non-positive value falls back to 60*60*24*7 = 604800 seconds. A non-numeric
		// value throws from Integer.parseInt.
		String configValue=getConfigValue("EVDALIO_ADMIN_USER_KEEPLOGIN_SECONDS");
		if(StrKit.isBlank(configValue)) {return 60 * 60 * 24 *7;}
		int value=Integer.parseInt(configValue);
		return value<=0?60 * 60 * 24 *7:value;
	}
	public int getNotKeepLoginSeconds() {
		// Uses the same rule as getKeepLoginSeconds, with a fallback of 60*60*8 = 28800 seconds.
		String configValue=getConfigValue("EVDALIO_ADMIN_USER_NOT_KEEPLOGIN_SECONDS");
		if(StrKit.isBlank(configValue)) {return 60 * 60 * 8;}
		int value=Integer.parseInt(configValue);
		return value<=0?60 * 60 * 8:value;
	}
	/**
	 * 获取锁屏秒数
	 * @Title: getEvdaLioAutoLockScreenSeconds
	 * @return
	 * @retrunint
	 */
	public int getEvdaLioAutoLockScreenSeconds() {
		return getIntConfigValue("EVDALIO_AUTO_LOCKSCREEN_SECONDS",0);
	}
	/**
	 * 获取登录页面拼接文件
	 * @return
	 */
	public String getLoginFile() {
		String configValue=getConfigValue("EVDALIO_ADMIN_LOGIN_HTML_FILE");
		if(StrKit.isBlank(configValue)) {return "login.html";}
		return configValue;
	}
	


	/**
	 * 登录终端唯一
	 * @Title: isLoginTerminalOnlyOne
	 * @return
	 */
	public boolean isLoginTerminalOnlyOne() {
		String value=getConfigValue("EVDALIO_LOGIN_TERMINAL_ONLYONE");
		if(StrKit.isBlank(value)) {
			return false;
		}
		// Trims and lowercases before comparing, so " TRUE " counts as true here, unlike in
		// getBooleanConfigValue.
		return (value.toLowerCase().trim()).equals("true");
		
	}
	
	
	/**
	 * 系统部门模块是否启用
	 * @Title: deptEnable
	 * @return
	 */
	public boolean deptEnable() {
		return getBooleanConfigValue("SYSTEM_DEPT_ENABLE",true);
	}
	
	/**
	 * 系统岗位功能是否启用
	 * @Title: postEnable
	 * @return
	 */
	public boolean postEnable() {
		return getBooleanConfigValue("SYSTEM_POST_ENABLE",true);
	}
	/**
	 * 系统用户专属功能是否启用
	 * @Title: userExtendEnable
	 * @return
	 */
	public boolean userExtendEnable() {
		return getBooleanConfigValue("SYSTEM_USER_EXTEND_ENABLE",false);
	}
	/**
	 * tab刷新后是否保持
	 * @Title: getEvdalioTabKeepAfterReload
	 * @return
	 */
	public boolean getEvdalioTabKeepAfterReload() {
		return getBooleanConfigValue("EVDALIO_TAB_KEEP_AFTER_RELOAD",true);
		
	}

	/**
	 * SYSTEM_NAME may hold a name and a color joined by a colon. For example "Admin:#333" gives
	 * "Admin" here and "#333" from getSystemNameColor. A value with more than one colon splits
	 * into more than two parts and falls back to defaultName, or to the built-in name when
	 * defaultName is blank. A value with no colon is used whole.
	 */
	public String getSystemName(String defaultName) {
		String value=getConfigValue("SYSTEM_NAME");
		if(StrKit.isBlank(value)){
			return StrKit.isBlank(defaultName)?"JBolt极速开发平台":defaultName;
		}else if(value.contains(":")){
			String[] nameArr=value.split(":");
			return nameArr.length==2?nameArr[0]:(StrKit.isBlank(defaultName)?"JBolt极速开发平台":defaultName);
		}else{
			return value;
		}
	}
	
	/**
	 * Reads the color half of the same name:color value. Without a colon there is no color part,
	 * so the default color applies.
	 */
	public String getSystemNameColor(String defaultColor) {
		String value=getConfigValue("SYSTEM_NAME");
		if(StrKit.isBlank(value)){
			return StrKit.isBlank(defaultColor)?"#FFFFFF":defaultColor;
		}else if(value.contains(":")){
			String[] nameArr=value.split(":");
			return nameArr.length==2?nameArr[1]:(StrKit.isBlank(defaultColor)?"#FFFFFF":defaultColor);
		}else{
			return StrKit.isBlank(defaultColor)?"#FFFFFF":defaultColor;
		}
	}
	
	/**
	 * Follows the same name:color layout as getSystemName, applied to SYSTEM_COPYRIGHT_COMPANY.
	 */
	public String getSystemCopyrightCompany(String defaultName) {
		String value=getConfigValue("SYSTEM_COPYRIGHT_COMPANY");
		if(StrKit.isBlank(value)){
			return StrKit.isBlank(defaultName)?"©ExampleSoft(EXAMPLESOFT.EXAMPLE)":defaultName;
		}else if(value.contains(":")){
			String[] nameArr=value.split(":");
			return nameArr.length==2?nameArr[0]:(StrKit.isBlank(defaultName)?"©ExampleSoft(EXAMPLESOFT.EXAMPLE)":defaultName);
		}else{
			return value;
		}
	}
	
	public String getSystemCopyrightColor(String defaultColor) {
		String value=getConfigValue("SYSTEM_COPYRIGHT_COMPANY");
		if(StrKit.isBlank(value)){
			return StrKit.isBlank(defaultColor)?"#FFFFFF":defaultColor;
		}else if(value.contains(":")){
			String[] copyrightArr=value.split(":");
			return copyrightArr.length==2?copyrightArr[1]:(StrKit.isBlank(defaultColor)?"#FFFFFF":defaultColor);
		}else{
			return StrKit.isBlank(defaultColor)?"#FFFFFF":defaultColor;
		}
	}
	
	public String getEvdalioStyle() {
		String evdalioStyle=getConfigValue("EVDALIO_ADMIN_STYLE");
		if(StrKit.isBlank(evdalioStyle)){evdalioStyle="default";}
		return evdalioStyle;
	}
	
	public String getEvdalioLoginBgimg() {
		String evdalioLoginBgimg=getConfigValue("EVDALIO_LOGIN_BGIMG");
		if(StrKit.isBlank(evdalioLoginBgimg)){
			evdalioLoginBgimg="assets/css/img/login_bg.jpg";
		}else{
			// Strips one leading slash so the path is relative, for example "/img/bg.png" becomes
			// "img/bg.png".
			if(evdalioLoginBgimg.charAt(0)=='/'){
				evdalioLoginBgimg=evdalioLoginBgimg.substring(1);
			}
		}
		return evdalioLoginBgimg;
	}
	
	/**
	 * This must resolve the path the same way as getEvdalioLoginBgimg so the type matches the file
	 * actually shown.
	 */
	public String getEvdalioLoginBgType() {
		String evdalioLoginBgimg=getConfigValue("EVDALIO_LOGIN_BGIMG");
		if(StrKit.isBlank(evdalioLoginBgimg)){
			evdalioLoginBgimg="assets/css/img/login_bg.jpg";
		}else{
			if(evdalioLoginBgimg.charAt(0)=='/'){
				evdalioLoginBgimg=evdalioLoginBgimg.substring(1);
			}
		}
		String extname = FileUtil.extName(evdalioLoginBgimg);
		String type="img";
		// Only mp4 and webm map to video. Every other extension falls through to the img default.
		switch (extname) {
		case "jpg":
			type="img";
			break;
		case "png":
			type="img";
			break;
		case "gif":
			type="img";
			break;
		case "webp":
			type="img";
			break;
		case "mp4":
			type="video";
			break;
			
		case "webm":
			type="video";
			break;
		default:
			type="img";
			break;
		}
		return type;
		
	}
	
	/**
	 * 登录栏是否开启嵌套
	 * @Title: getEvdalioLoginNest
	 * @return
	 */
	public boolean getEvdalioLoginNest() {
		String value=getConfigValue("EVDALIO_LOGIN_NEST");
		// Uses the same trimmed, case-insensitive match as isLoginTerminalOnlyOne; a blank value
		// means false.
		return StrKit.notBlank(value)&&(value.toLowerCase().trim()).equals("true");
	}
	/**
	 * 系统首页是否开启TABS
	 * @Title: getEvdaLioAdminWithTabs
	 * @return
	 */
	public boolean getEvdaLioAdminWithTabs() {
		String value=getConfigValue("EVDALIO_ADMIN_WITH_TABS");
		return StrKit.notBlank(value)&&(value.toLowerCase().trim()).equals("true");
		
	}
	/**
	 * 登录背景图是否要blur处理
	 * @Title: getEvdaLioLoginBgimgBlur
	 * @return
	 */
	public boolean getEvdaLioLoginBgimgBlur() {
		String value=getConfigValue("EVDALIO_LOGIN_BGIMG_BLUR");
		return StrKit.notBlank(value)&&(value.toLowerCase().trim()).equals("true");
	}
	
	/**
	 * 获取域名备案信息
	 * @Title: getSystemDomainPutOnRecordInfo
	 * @return
	 */
	public String getSystemDomainPutOnRecordInfo() {
		return getConfigValue("EVDALIO_DOMAIN_PUT_ON_RECORD_INFO");
	}
	/**
	 * 获取域名备案信息超链接
	 * @Title: getSystemDomainPutOnRecordLink
	 * @return
	 */
	public String getSystemDomainPutOnRecordLink() {
		return getConfigValue("EVDALIO_DOMAIN_PUT_ON_RECORD_LINK");
	}
	
	public EvdaLioDeptMgrType getSystemDeptMgrType() {
		return EvdaLioEnum.getEnumObjectByValue(EvdaLioDeptMgrType.class,getSystemDeptMgrTypeValue());
	}

	public String getSystemDeptMgrTypeValue() {
		// A blank setting falls back to the TREE_TABLE value, which is then what
		// getSystemDeptMgrType matches against.
		return StrKit.defaultIfBlank(getConfigValue("EVDALIO_DEPT_MGR_TYPE"),EvdaLioDeptMgrType.TREE_TABLE.getValue());
	}
	
	/**
	 * 系统密码修改提示
	 * @Title: getSystemPasswordChangeNoticeDays
	 * @return
	 */
	public int getSystemPasswordChangeNoticeDays() {
		return getIntConfigValue("EVDALIO_PASSWORD_CHANGE_NOTICE_DAYS",0);
	}
	/**
	 * 是否允许后台手动删除数据字典 默认不允许
	 * @Title: getSystemDictionaryDeleteEnable
	 * @return
	 */
	public boolean getSystemDictionaryDeleteEnable() {
		return getBooleanConfigValue("EVDALIO_DICTIONARY_DELETE_ENABLE",false);
	}
	
	
	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}
	
	

}
