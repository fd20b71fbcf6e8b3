package json.deserializer;

import app.json.JsonAnnotations;
import app.json.JsonPropertyInfo;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Sets one integer property, or records it in fieldsMap when no target object exists yet.
 */
public final class IntegerFieldDeserializer extends FieldDeserializer {
    public IntegerFieldDeserializer(com.alibaba.fastjson.parser.i_2 mapping, Class<?> clazz,
                                    JsonPropertyInfo fieldInfo) {
        super(clazz, fieldInfo);
    }

    /**
     * 处理object
     *
     * @param parser     分析器
     * @param object     对象
     * @param objectType 对象类型
     * @param fieldsMap  对象属性集合
     */
    @Override
    public void parseField(com.alibaba.fastjson.parser.c_2 parser, Object object, Type objectType,
                           Map<String, Object> fieldsMap) {
        Integer value;

        com.alibaba.fastjson.parser.d_2 lexer = parser.i();
        if (lexer.c() == 2) {
            int intValue = lexer.o();
            lexer.a(16);
            // With no target object, the value is stored under the field name for later
            // construction.
            if (object == null) {
                fieldsMap.put(fieldInfo.getName(), intValue);
            } else {
                setValue(object, Integer.valueOf(intValue));
            }
            return;
        } else if (lexer.c() == 8) {
            value = null;
            lexer.a(16);
        } else {
            // Tokens other than the two above are parsed generically and converted with toInteger.
            Object objValue = parser.a((Object) null);
            value = JsonAnnotations.toInteger(objValue);
        }

        // A null cannot go into a primitive int, so the field keeps its current value and nothing
        // is put into fieldsMap.
        if (value == null && getFieldClass() == int.class) {
            return;
        }

        if (object == null) {
            fieldsMap.put(fieldInfo.getName(), value);
        } else {
            setValue(object, value);
        }
    }

    @Override
    public int getTokenType() {
        return 2;
    }
}
