package cn.evdalio.core.kit;

/**
 * SaaS租户 根据租户SN获取租户ID
 */
public interface EvdaLioSaasTenantSnToIdProcessor {
    /**
     * @param sn 租户SN
     * @return 租户ID 没有这个租户时返回null
     */
    public Object process(String sn);
}
