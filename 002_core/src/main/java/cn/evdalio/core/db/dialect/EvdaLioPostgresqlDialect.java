package cn.evdalio.core.db.dialect;

import com.jfinal.plugin.activerecord.dialect.PostgreSqlDialect;

/**
 * EvdaLio Postgresql 方言
 */
public class EvdaLioPostgresqlDialect extends PostgreSqlDialect {
}
