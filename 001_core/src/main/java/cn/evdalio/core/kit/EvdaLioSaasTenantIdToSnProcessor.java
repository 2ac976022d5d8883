package cn.evdalio.core.kit;

/**
 * SaaS租户 根据租户ID获取租户SN
 */
public interface EvdaLioSaasTenantIdToSnProcessor {
    /**
     * @param id 租户ID
     * @return 租户SN
     */
    public String process(Object id);
}
