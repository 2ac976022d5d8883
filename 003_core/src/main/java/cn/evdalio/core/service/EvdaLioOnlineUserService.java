/*
 * Gives access to online-user rows, logged under the USER target type, and lists those whose
 * online_state equals EvdaLioUserOnlineState.ONLINE.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.common.enums.EvdaLioUserOnlineState;
import cn.evdalio.core.model.OnlineUser;
import cn.evdalio.core.service.base.EvdaLioBaseService;

import java.util.List;

/**
 * 在线用户 service
 * 本 service 对应的 model 为: {@link OnlineUser}
 */
public class EvdaLioOnlineUserService extends EvdaLioBaseService<OnlineUser> {
    private final OnlineUser dao = new OnlineUser().dao();

    @Override
    protected OnlineUser dao() {
        return dao;
    }

    @Override
    protected int systemLogTargetType() {
        return EvdaLioSystemLogTargetType.USER.getValue();
    }

    /**
     * 获取全部在线状态的用户记录
     * @return
     */
    public List<OnlineUser> getAllOnlineUsers() {
        // Only online_state is filtered, so the list spans all users and may be empty.
        return find(selectSql().eq("online_state", EvdaLioUserOnlineState.ONLINE.getValue()));
    }
}
