/*
 * Read-only holder of a bound user's id and name; the id is an Object because the interceptor
 * stores it as a Long or as a string.
 */
package cn.evdalio.core.api;

/**
 * API用户绑定的应用系统用户
 */
public class EvdaLioApiBindUserBean {
    /**
     * 绑定的用户Id
     */
    private Object id;
    /**
     * 绑定的用户名
     */
    private String name;

    public EvdaLioApiBindUserBean(Object id, String name) {
        this.id = id;
        this.name = name;
    }

    public Object getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
