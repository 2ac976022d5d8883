/*
 * Maps a db_type string to a database kind by exact, case-sensitive comparison; null or "MySQL"
 * matches nothing, so every check returns false.
 */
package cn.evdalio.core.db.sql;

/**
 * 数据库类型判断，与配置中的 db_type 值对应
 */
public class DBType {

    public static boolean isMysql(String dbType) {
        return "mysql".equals(dbType);
    }

    public static boolean isOracle(String dbType) {
        return "oracle".equals(dbType);
    }

    public static boolean isPostgresql(String dbType) {
        return "postgresql".equals(dbType);
    }

    public static boolean isSqlServer(String dbType) {
        return "sqlserver".equals(dbType);
    }

    public static boolean isDM(String dbType) {
        return "dm".equals(dbType);
    }
}
