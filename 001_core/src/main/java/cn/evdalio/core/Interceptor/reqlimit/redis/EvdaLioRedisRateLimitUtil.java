package cn.evdalio.core.Interceptor.reqlimit.redis;

import com.jfinal.plugin.redis.Redis;

/**
 * Redis 请求限流工具 启动时把限流 Lua 脚本加载到 Redis 并保存其 SHA
 */
public class EvdaLioRedisRateLimitUtil {
    /**
     * 固定时间窗口计数 KEYS[1] 限流key ARGV[1] 窗口内最大次数 ARGV[2] 窗口秒数
     * 返回 1 放行 0 超限
     */
    private static final String RATE_LIMIT_LUA_SCRIPT =
            "local current = redis.call('incr', KEYS[1]) " +
            "if current == 1 then redis.call('expire', KEYS[1], tonumber(ARGV[2])) end " +
            "if current > tonumber(ARGV[1]) then return 0 end " +
            "return 1";

    /**
     * volatile so the SHA written at startup is seen by request threads without locking.
     */
    private static volatile String luaScriptSha;

    /**
     * 加载限流脚本到主 Redis 并保存 SHA
     */
    public static void initRedisLuaScriptSha() {
        // Loaded into the main Redis only; the SHA is valid only on that server and only while its
        // script cache holds the script.
        luaScriptSha = Redis.use().scriptLoad(RATE_LIMIT_LUA_SCRIPT);
    }
}
