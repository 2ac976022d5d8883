package cn.evdalio.core.kit;

/**
 * SaaS租户 根据租户SN获取租户名称
 */
public interface EvdaLioSaasTenantSnToNameProcessor {
    /**
     * @param sn 租户SN
     * @return 租户名称
     */
    public String process(String sn);
}
