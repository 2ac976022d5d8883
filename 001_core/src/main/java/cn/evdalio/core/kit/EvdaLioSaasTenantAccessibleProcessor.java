package cn.evdalio.core.kit;

/**
 * SaaS租户 自定义校验租户当前是否可以访问(是否启用)
 * process(租户ID) 返回true表示可以访问
 */
public interface EvdaLioSaasTenantAccessibleProcessor extends EvdaLioSaasTenantEnableProcessor {
}
