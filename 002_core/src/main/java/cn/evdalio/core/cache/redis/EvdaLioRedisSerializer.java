/*
 * Keeps FST serialization for values but writes hash field names as UTF-8 text from toString,
 * reading them back as strings.
 */
package cn.evdalio.core.cache.redis;

import com.jfinal.plugin.redis.serializer.FstSerializer;

import redis.clients.jedis.util.SafeEncoder;

public class EvdaLioRedisSerializer extends FstSerializer {


    @Override
    public byte[] fieldToBytes(Object field) {
        return SafeEncoder.encode(field.toString());
    }

    @Override
    public Object fieldFromBytes(byte[] bytes) {
        return SafeEncoder.encode(bytes);
    }
}
