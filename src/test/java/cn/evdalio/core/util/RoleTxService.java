package cn.evdalio.core.util;

import cn.evdalio.core.db.util.EvdaLioTxKit;
import cn.evdalio.core.model.Role;

import com.jfinal.aop.Before;
import com.jfinal.plugin.activerecord.tx.Tx;

/**
 * A service that saves a role in a Tx and, when given a message, flags the rollback with it.
 */
public class RoleTxService {

    @Before(Tx.class)
    public void save(String sn, String rollbackMsg) {
        new Role().set("name", sn).set("sn", sn).save();
        // The row is already saved at this point. The flag makes Tx roll it back, and the caller
        // receives the message as the exception text.
        if (rollbackMsg != null) {
            EvdaLioTxKit.setNeedRollback(true);
            EvdaLioTxKit.setErrorMsg(rollbackMsg);
        }
    }
}
