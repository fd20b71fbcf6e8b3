/*
 * Exposed as a fastjson deserializer through the shared instance. It ignores both the requested
 * type and the field name and lets the parser fill a fresh array. As a result, elements come back
 * as the parser's generic values, not as the named element type.
 */
package json.deserializer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

/**
 * Decodes a value into a new JSONArray, whatever element type the requested type names.
 */
public final class ArrayDeserializer implements ObjectDeserializer {
    public final static ArrayDeserializer instance = new ArrayDeserializer();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type clazz,
                             Object fieldName) {
        JSONArray array = new JSONArray();
        parser.parseArray(array);
        return (T) array;
    }

    @Override
    public int getFastMatchToken() {
        // LBRACKET tells fastjson that this deserializer expects to start at an opening '['.
        return JSONToken.LBRACKET;
    }
}
