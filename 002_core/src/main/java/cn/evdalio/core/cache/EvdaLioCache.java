/*
 * Base class for the entity caches, building the string keys they pass to EvdaLioCacheKit.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.kit.EvdaLioSaasTenantKit;
import cn.evdalio.core.model.base.EvdaLioModelConfig;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.plugin.activerecord.Model;

/**
 * EvdaLio Cache Class
 */
public abstract class EvdaLioCache extends EvdaLioCacheParaValidator {
  public abstract String getCacheTypeName();
  protected String buildCacheKey(Class<? extends Model<?>> modelClass, String pre,Object...values) {
    String type=getCacheTypeName();
   if(notOk(type)) {
      type=getClass().getSimpleName();
    }
    // Example: type jbdic, prefix listbytypeid_true and one value 7 give
    // jbc_jbdic_listbytypeid_true7; several values are joined with a comma, and a single null
    // value throws on toString.
    String key= "jbc_"+type+"_"+pre;
    if (values!=null&&values.length>0) {
      if (values.length==1) {
        key +=values[0].toString();
      }else{
        key +=EvdaLioArrayUtil.join(values, ",");
      }
    }
    // With SaaS on, a current tenant and a model stored per tenant, the tenant sn is prefixed, for
    // example t1_jbc_jbdic_listbytypeid_true7.
    if(EvdaLioConfig.SAAS_ENABLE && EvdaLioSaasTenantKit.me.isOk() && EvdaLioModelConfig.me.isSeparate(modelClass)) {
      return EvdaLioSaasTenantKit.me.getSn()+"_"+key;
    }
    return key;
  }
  
}
