/*
 * Application record declared on jb_application with keyCache on app_id. It adds a readable type
 * name and removes dependent application cache entries when a record changes.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.cache.EvdaLioApplicationCache;
import cn.evdalio.core.common.enums.EvdaLioApplicationType;
import cn.evdalio.core.enumutil.EvdaLioEnum;
import cn.evdalio.core.model.base.BaseApplication;

import com.jfinal.kit.StrKit;

@EvdaLioAutoCache(keyCache=true,column="app_id")
@TableBind(dataSource = "main", table ="jb_application", primaryKey = "id", idGenMode = "snowflake")
public class Application extends BaseApplication<Application> {

	
	public String getTypeName() {
		// Maps the stored type value to its EvdaLioApplicationType text through EvdaLioEnum.
		return EvdaLioEnum.getTextByValue(EvdaLioApplicationType.class, getType());
	}
	@Override
	public void deleteExtraCache(String action) {
		//清理api调用应用对象
		if(!_actionIsSave(action)) {
			String appId=this.getAppId();
			if(StrKit.isBlank(appId)) {
				// When this instance has no appId loaded, it is looked up from the cache by id so
				// the matching API-call entry can still be removed.
				appId=EvdaLioApplicationCache.me.getAppId(getId());
			}
			EvdaLioApplicationCache.me.removeApiCallApplication(appId);
			Boolean isInner=this.getIsInner();
			Integer type=this.getType();
			// Only an inner application of type PC_INNER_PLATFORM also drops the cached inner
			// platform application; a null flag or type skips it.
			if(isInner!=null&&isInner&&type!=null&&type.intValue()==EvdaLioApplicationType.PC_INNER_PLATFORM.getValue()){
				EvdaLioApplicationCache.me.removePcInnerPlatformApplication();
			}
		}
	}
}
