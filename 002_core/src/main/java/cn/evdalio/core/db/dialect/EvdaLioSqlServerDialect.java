package cn.evdalio.core.db.dialect;

import com.jfinal.plugin.activerecord.dialect.SqlServerDialect;

/**
 * EvdaLio SqlServer 方言
 */
public class EvdaLioSqlServerDialect extends SqlServerDialect {
}
