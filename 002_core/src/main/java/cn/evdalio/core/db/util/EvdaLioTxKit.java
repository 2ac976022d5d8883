package cn.evdalio.core.db.util;

import com.alibaba.ttl.TransmittableThreadLocal;

/**
 * 事务相关信息
 *
 */
public class EvdaLioTxKit {
    /**
     * Values are held per thread; as TransmittableThreadLocal, they can be passed on to tasks
     * submitted from that thread.
     */
    private static final TransmittableThreadLocal<String> txErrorMsg = new TransmittableThreadLocal<String>();
    private static final TransmittableThreadLocal<Boolean> txNeedRollback = new TransmittableThreadLocal<Boolean>();

    /**
     * 设置当前事务的标记错误信息
     *
     * @param msg
     */
    public static void setErrorMsg(String msg) {
        txErrorMsg.set(msg);
    }

    /**
     * 获取当前存在事务的错误事务标记错误信息
     */
    public static String getErrorMsg() {
        return txErrorMsg.get();
    }

    /**
     * 设置当前事务是否需要回滚的标记
     *
     * @param needRollback
     */
    public static void setNeedRollback(boolean needRollback) {
        txNeedRollback.set(needRollback);
    }

    /**
     * 判断当前存在事务的话后续是否需要回滚
     *
     * @return
     */
    public static boolean isNeedRollback() {
        Boolean need = txNeedRollback.get();
        // An unset flag reads as false.
        return need == null ? false : need;
    }

    /**
     * 数据库事务处理过程中：销毁数据库事务标记内容
     */
    public static void clear() {
        // Both values are removed, so an error message set alone does not stay on the thread.
        txNeedRollback.remove();
        txErrorMsg.remove();
    }

}
