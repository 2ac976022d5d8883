package cn.evdalio.core.db.dialect;

import com.jfinal.plugin.activerecord.dialect.MysqlDialect;

/**
 * EvdaLio Mysql 方言
 */
public class EvdaLioMysqlDialect extends MysqlDialect {
}
