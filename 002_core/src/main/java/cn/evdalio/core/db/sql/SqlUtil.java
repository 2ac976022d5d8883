package cn.evdalio.core.db.sql;

/**
 * 在SQL模板中以SqlUtil共享的对象
 */
public class SqlUtil {
}
