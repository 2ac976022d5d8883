package cn.evdalio.core.kit;

import java.util.List;

/**
 * SaaS租户 获取全部租户数据
 */
public interface EvdaLioSaasTenantGetAllProcessor {
    /**
     * @return 全部租户
     */
    public List<?> process();
}
