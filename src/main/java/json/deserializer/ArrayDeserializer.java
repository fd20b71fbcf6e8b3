package json.deserializer;

import json.JsonArray;

import java.lang.reflect.Type;

/**
 * Decodes a value into a new JsonArray, whatever element type the requested type names.
 */
public final class ArrayDeserializer implements ObjectDeserializer {
    public final static ArrayDeserializer instance = new ArrayDeserializer();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialize(com.alibaba.fastjson.parser.c_2 parser, Type clazz,
                             Object fieldName) {
        JsonArray array = new JsonArray();
        parser.b(array);
        return (T) array;
    }

    @Override
    public int getTokenType() {
        return 14;
    }
}
