package cn.evdalio.core.api;

import com.jfinal.log.Log;

/**
 * EvdaLio API模块下的Service基类
 */
public abstract class EvdaLioApiBaseService extends EvdaLioApiCommonService {
    /**
     * One shared logger named EvdaLioApiLog, so every API service writes to the same log channel.
     */
    protected static final Log LOG = Log.getLog("EvdaLioApiLog");
}
