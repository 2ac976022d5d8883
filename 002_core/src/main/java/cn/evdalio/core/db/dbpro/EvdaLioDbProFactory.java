/*
 * Factory that returns a new plain DbPro for the given configuration name on every call, with no
 * added behavior.
 */
package cn.evdalio.core.db.dbpro;

import com.jfinal.plugin.activerecord.DbPro;
import com.jfinal.plugin.activerecord.IDbProFactory;

/**
 * EvdaLioActiveRecordPlugin 使用的 DbPro 工厂
 */
public class EvdaLioDbProFactory implements IDbProFactory {

    @Override
    public DbPro getDbPro(String configName) {
        return new DbPro(configName);
    }
}
