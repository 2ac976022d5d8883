/*
 * Serializes a list of Long values for fastjson as a JSON array of quoted strings, so values above
 * 2^53 keep every digit when JavaScript parses them.
 */
package cn.evdalio.core.json;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * List<Long> 序列化成Javascript识别的逗号分开的字符串
 *
 */
public class EvdaLioFastJsonLongListToStringSerializer implements ObjectSerializer {

    /**
     * Shared instance; the class holds no state.
     */
    public static final EvdaLioFastJsonLongListToStringSerializer instance = new EvdaLioFastJsonLongListToStringSerializer();

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter out = serializer.out;
        if (object == null) {
            out.writeNull();
            return;
        }
        // Only ArrayList is accepted; any other List type fails this cast.
        ArrayList<Long> list = (ArrayList<Long>) object;
        int size = list.size();
        if (size == 0) {
            out.write("[]");
            return;
        }

        final int end = size - 1;
        out.write("[");
        for (int i = 0; i<size; i++){
            // Each element is written as a quoted string, so [1, 23] becomes ["1","23"]; a null
            // element fails on toString.
            out.writeString(list.get(i).toString());
            // Commas go only between elements, never after the last.
            if (i<end){
                out.write(",");
            }
        }

        out.write("]");
    }

}
