/*
 * Decodes any JSON object into a new JSONObject through the parser, ignoring the requested map
 * type and the field name. The one shared instance serves every call.
 */
package json.deserializer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

public final class MapDeserializer implements ObjectDeserializer {
    public final static MapDeserializer instance = new MapDeserializer();

    /**
     * 将json 解析为map
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type clazz,
                             Object fieldName) {
        JSONObject object = new JSONObject();
        parser.parseObject(object, null);
        return (T) object;
    }

    @Override
    public int getFastMatchToken() {
        // LBRACE tells fastjson that this deserializer expects to start at an opening '{'.
        return JSONToken.LBRACE;
    }
}
