package cn.evdalio.core.api;

import cn.evdalio.core.service.base.EvdaLioCommonService;

/**
 * API模块Service的公共基类
 */
public abstract class EvdaLioApiCommonService extends EvdaLioCommonService {
}
