package json.deserializer;

import json.JsonObject;

import java.lang.reflect.Type;

/**
 * Decodes an object into a new JsonObject, ignoring the requested type and field name.
 */
public final class MapDeserializer implements ObjectDeserializer {
    public final static MapDeserializer instance = new MapDeserializer();

    /**
     * 将json 解析为map
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialize(com.alibaba.fastjson.parser.c_2 parser, Type clazz,
                             Object fieldName) {
        JsonObject object = new JsonObject();
        parser.a(object, (Object) null);
        return (T) object;
    }

    @Override
    public int getTokenType() {
        return 12;
    }
}
