package cn.evdalio.core.base;

/**
 * 全局配置KEY
 * 模板中以共享对象 GlobalConfigKey 使用
 */
public class EvdaLioGlobalConfigKey {
    //action报告的写入方式
    public static final String EVDALIO_ACTION_REPORT_WRITER = "EVDALIO_ACTION_REPORT_WRITER";
    //是否自动记录缓存操作日志
    public static final String EVDALIO_AUTO_CACHE_LOG = "EVDALIO_AUTO_CACHE_LOG";
    //静态资源版本
    public static final String ASSETS_VERSION = "ASSETS_VERSION";
    //系统默认是否用H5+的布局
    public static final String SYSTEM_ADMIN_H50 = "SYSTEM_ADMIN_H50";
    //系统导航菜单默认图标
    public static final String SYSTEM_ADMIN_NAV_MENU_DEFAULT_ICON = "SYSTEM_ADMIN_NAV_MENU_DEFAULT_ICON";
    //系统全局搜索图标是否显示
    public static final String SYSTEM_ADMIN_GLOBAL_SEARCH_SHOW = "SYSTEM_ADMIN_GLOBAL_SEARCH_SHOW";
    //系统左侧导航宽度
    public static final String SYSTEM_ADMIN_LEFT_NAV_WIDTH = "SYSTEM_ADMIN_LEFT_NAV_WIDTH";
    //微信公众号服务器域名
    public static final String WECHAT_MP_SERVER_DOMAIN = "WECHAT_MP_SERVER_DOMAIN";
    //微信小程序服务器域名
    public static final String WECHAT_WXA_SERVER_DOMAIN = "WECHAT_WXA_SERVER_DOMAIN";
    //后台登录是否使用验证码
    public static final String EVDALIO_LOGIN_USE_CAPTURE = "EVDALIO_LOGIN_USE_CAPTURE";
    //是否实时检查JWT API用户有效期
    public static final String EVDALIO_CHECK_JWT_API_USER_EFFECTIVE_ENABLE = "EVDALIO_CHECK_JWT_API_USER_EFFECTIVE_ENABLE";
    //实时检查JWT API用户有效期的token
    public static final String EVDALIO_CHECK_JWT_API_USER_EFFECTIVE_TOKEN = "EVDALIO_CHECK_JWT_API_USER_EFFECTIVE_TOKEN";
    //记住登录的秒数
    public static final String EVDALIO_ADMIN_USER_KEEPLOGIN_SECONDS = "EVDALIO_ADMIN_USER_KEEPLOGIN_SECONDS";
    //不记住登录的秒数
    public static final String EVDALIO_ADMIN_USER_NOT_KEEPLOGIN_SECONDS = "EVDALIO_ADMIN_USER_NOT_KEEPLOGIN_SECONDS";
    //自动锁屏秒数
    public static final String EVDALIO_AUTO_LOCKSCREEN_SECONDS = "EVDALIO_AUTO_LOCKSCREEN_SECONDS";
    //登录页面文件
    public static final String EVDALIO_ADMIN_LOGIN_HTML_FILE = "EVDALIO_ADMIN_LOGIN_HTML_FILE";
    //登录终端唯一
    public static final String EVDALIO_LOGIN_TERMINAL_ONLYONE = "EVDALIO_LOGIN_TERMINAL_ONLYONE";
    //系统部门模块是否启用
    public static final String SYSTEM_DEPT_ENABLE = "SYSTEM_DEPT_ENABLE";
    //系统岗位功能是否启用
    public static final String SYSTEM_POST_ENABLE = "SYSTEM_POST_ENABLE";
    //系统用户专属功能是否启用
    public static final String SYSTEM_USER_EXTEND_ENABLE = "SYSTEM_USER_EXTEND_ENABLE";
    //tab刷新后是否保持
    public static final String EVDALIO_TAB_KEEP_AFTER_RELOAD = "EVDALIO_TAB_KEEP_AFTER_RELOAD";
    //系统名称 格式 名称 或 名称:颜色
    public static final String SYSTEM_NAME = "SYSTEM_NAME";
    //版权公司 格式 名称 或 名称:颜色
    public static final String SYSTEM_COPYRIGHT_COMPANY = "SYSTEM_COPYRIGHT_COMPANY";
    //后台样式
    public static final String EVDALIO_ADMIN_STYLE = "EVDALIO_ADMIN_STYLE";
    //登录背景图
    public static final String EVDALIO_LOGIN_BGIMG = "EVDALIO_LOGIN_BGIMG";
    //登录栏是否开启嵌套
    public static final String EVDALIO_LOGIN_NEST = "EVDALIO_LOGIN_NEST";
    //系统首页是否开启TABS
    public static final String EVDALIO_ADMIN_WITH_TABS = "EVDALIO_ADMIN_WITH_TABS";
    //登录背景图是否blur处理
    public static final String EVDALIO_LOGIN_BGIMG_BLUR = "EVDALIO_LOGIN_BGIMG_BLUR";
    //域名备案信息
    public static final String EVDALIO_DOMAIN_PUT_ON_RECORD_INFO = "EVDALIO_DOMAIN_PUT_ON_RECORD_INFO";
    //域名备案信息超链接
    public static final String EVDALIO_DOMAIN_PUT_ON_RECORD_LINK = "EVDALIO_DOMAIN_PUT_ON_RECORD_LINK";
    //部门管理方式
    public static final String EVDALIO_DEPT_MGR_TYPE = "EVDALIO_DEPT_MGR_TYPE";
    //密码修改提示天数
    public static final String EVDALIO_PASSWORD_CHANGE_NOTICE_DAYS = "EVDALIO_PASSWORD_CHANGE_NOTICE_DAYS";
    //是否允许后台手动删除数据字典
    public static final String EVDALIO_DICTIONARY_DELETE_ENABLE = "EVDALIO_DICTIONARY_DELETE_ENABLE";
    //SRM用户使用的顶部导航ID
    public static final String SRM_TOP_NAV_ID = "SRM_TOP_NAV_ID";
    //当前宿主应用ID
    public static final String MOM_APP_ID = "MOM_APP_ID";
    //当前宿主子应用ID
    public static final String MOM_APPLICATION_ID = "MOM_APPLICATION_ID";
}
