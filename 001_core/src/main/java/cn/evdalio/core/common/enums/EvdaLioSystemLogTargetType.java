/*
 * Lists the kinds of objects that system log entries refer to. Each constant carries a display
 * text and an int code. The static block registers the enum with EvdaLioEnum's text/value map.
 */
package cn.evdalio.core.common.enums;

import cn.evdalio.core.enumutil.EvdaLioEnum;

/**
 * JBolt系统日志 操作对象 枚举类
 *
 */
public enum EvdaLioSystemLogTargetType {


    NONE("NONE",0),
    DICTIONARY_TYPE("字典数据分类",1),
    DICTIONARY("字典数据",2),
    PERMISSION("权限资源",3),
    USER("用户",4),
    ROLE("角色",5),
    GLOBAL_CONFIG("全局参数配置",6),
    GLOBAL_CONFIG_TYPE("全局参数类型",7),
    WECHAT_MPINFO("微信公众平台",8),
    WECHAT_CONFIG("微信公众平台-配置",9),
    WECHAT_AUTOREPLY("微信公众平台信息-自动回复规则",10),
    WECHAT_REPLYCONTENT("微信公众平台信息-自动回复内容",11),
    WECHAT_KEYWORDS("微信公众平台信息-关键词",12),
    WECHAT_MENU("微信公众平台-菜单",13),
    APPLICATION("API应用中心的应用",14),
    USER_CONFIG("用户自身配置",15),
    TOPNAV("顶部导航",16),
    DEPT("部门",17),
    POST("岗位",18),
    QINIU("七牛账号",19),
    QINIU_BUCKET("七牛Bucket",20),
    EVDALIO_FILE("文件",21),
    /**
     * Codes jump from 21 to 20010 at this constant. Each code must stay distinct from every other.
     */
    RJ_APPLICATION("应用",20010),
    PERMISSION_BTN("菜单按钮",20011),
    USER_TYPE("用户类型",20012),
    ORG("组织机构",20013),
    BUS_OBJECT("业务对象",20014),
    DATA_PERMISSION("数据权限",20015)
    ;


    static {
        // Static initializers run after all constants are built, so this registration sees every
        // text and value.
        EvdaLioEnum.addToTvBeanMap(EvdaLioSystemLogTargetType.class);
    }

    //枚举名称
    private String text;
    //枚举值
    private int value;


    EvdaLioSystemLogTargetType(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    /**
     * Enum constants are singletons, so this changes the text everywhere the constant is used in
     * the JVM.
     */
    public void setText(String text) {
        this.text = text;
    }


    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
