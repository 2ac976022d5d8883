package cn.evdalio.core.kit;

/**
 * SaaS租户 根据租户ID获取租户名称
 */
public interface EvdaLioSaasTenantIdToNameProcessor {
    /**
     * @param id 租户ID
     * @return 租户名称
     */
    public String process(Object id);
}
