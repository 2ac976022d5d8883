/*
 * Carries the module number, and optionally a link, for the sub-application making a call. It also
 * classifies that call as coming from the platform's own admin system or from somewhere else.
 */
package cn.evdalio.core.bean;

/**
 * EvdaLio 模块信息类
 */
public class EvdaLioOfModuleInfo {
	public static final int 					PLATFORM_INNER_ADMIN=1;/*后台管理系统 平台自带子应用的ofModule值为1*/
	//静态模块 Inner_Admin 后台管理系统
	public static final EvdaLioOfModuleInfo 	PLATFORM_INNER_ADMIN_INFO=new EvdaLioOfModuleInfo(PLATFORM_INNER_ADMIN);
	//模块标识
	private int ofModule;
	//模块标识链接
	private String ofModuleLink;
	/**
	 * 构造函数
	 */
	public EvdaLioOfModuleInfo(int ofModule,String ofModuleLink) {
		super();
		this.ofModule = ofModule;
		this.ofModuleLink=ofModuleLink;
	}
	/**
	 * 构造函数
	 */
	public EvdaLioOfModuleInfo(int ofModule) {
		super();
		// ofModuleLink is left null here, so PLATFORM_INNER_ADMIN_INFO has no link.
		this.ofModule = ofModule;
	}
	
	public int getOfModule() {
		return ofModule;
	}
	public void setOfModule(int ofModule) {
		this.ofModule = ofModule;
	}
	public String getOfModuleLink() {
		return ofModuleLink;
	}
	public void setOfModuleLink(String ofModuleLink) {
		this.ofModuleLink = ofModuleLink;
	}
	/**
	   * 是不是平台后台管理系统调用
	 */
	public boolean isPlatformInnerAdminCall() {
		// A value of 0, the int default when nothing was set, counts the same as
		// PLATFORM_INNER_ADMIN.
		return ofModule==0 || ofModule==PLATFORM_INNER_ADMIN;
	}
	/**
	   * 是不是平台后台管理系统之外的系统调用
	 */
	public boolean isNotPlatformInnerAdminCall() {
		return !isPlatformInnerAdminCall();
	}
	
}
