/*
 * ANSI-based dialect for DM whose paging appends limit and offset to the query text.
 */
package cn.evdalio.core.db.dialect;

import com.jfinal.plugin.activerecord.dialect.AnsiSqlDialect;

/**
 * 达梦数据库方言
 * 表名、字段名不加引号（达梦未加引号的标识符按大写处理），分页使用 limit offset
 */
public class EvdaLioDMDialect extends AnsiSqlDialect {

    @Override
    public String forPaginate(int pageNumber, int pageSize, StringBuilder findSql) {
        // Page 3 with size 20 appends " limit 20 offset 40".
        int offset = pageSize * (pageNumber - 1);
        findSql.append(" limit ").append(pageSize).append(" offset ").append(offset);
        return findSql.toString();
    }

    /**
     * Both take-over flags are false, so the framework's own paginate flow is used for Db and
     * Model.
     */
    @Override
    public boolean isTakeOverDbPaginate() {
        return false;
    }

    @Override
    public boolean isTakeOverModelPaginate() {
        return false;
    }
}
