package cn.evdalio.core.base;

/**
 * 请求类型
 * EvdaLioBaseHandler 把判定结果放进请求属性 "_jb_rqtype_"，EvdaLioErrorRender 和 EvdaLioControllerKit 据此选择输出方式
 * 模板中通过共享对象 EvdaLioRequestType 使用
 */
public class EvdaLioRequestType {
    /**
     * 存放请求类型的请求属性名
     */
    public static final String ATTR_NAME = "_jb_rqtype_";
    /**
     * 普通页面请求
     */
    public static final String NORMAL = "normal";
    /**
     * ajax请求
     */
    public static final String AJAX = "ajax";
    /**
     * 需要返回json的请求
     */
    public static final String JSON = "json";
    /**
     * pjax请求
     */
    public static final String PJAX = "pjax";
    /**
     * ajaxPortal 局部加载请求
     */
    public static final String AJAXPORTAL = "ajaxportal";
    /**
     * 弹出dialog请求
     */
    public static final String DIALOG = "dialog";
    /**
     * iframe请求
     */
    public static final String IFRAME = "iframe";
    /**
     * API接口请求 (带JWT的请求)，值与 EvdaLioErrorRender 比较的一致
     */
    public static final String API = "jboltapi";
}
