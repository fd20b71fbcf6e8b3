/*
 * Fills one Integer or int field of a bean during fastjson parsing. When no bean object is given,
 * it records the value in fieldsMap under the field name instead. An integer literal is taken
 * directly, and a JSON null becomes null. Any other value is parsed generically and converted with
 * TypeUtils.castToInt, so "12" gives 12. A null is never written into a primitive int field, which
 * keeps its current value.
 */
package json.deserializer;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;
import java.util.Map;

public final class IntegerFieldDeserializer extends FieldDeserializer {
    public IntegerFieldDeserializer(ParserConfig mapping, Class<?> clazz,
                                    FieldInfo fieldInfo) {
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
    public void parseField(DefaultJSONParser parser, Object object, Type objectType,
                           Map<String, Object> fieldsMap) {
        Integer value;

        JSONLexer lexer = parser.getLexer();
        if (lexer.token() == JSONToken.LITERAL_INT) {
            int intValue = lexer.intValue();
            // Moves past the number and tells the lexer that a comma most likely follows.
            lexer.nextToken(JSONToken.COMMA);
            if (object == null) {
                fieldsMap.put(fieldInfo.name, intValue);
            } else {
                setValue(object, Integer.valueOf(intValue));
            }
            // This fast path returns early, so the null check below is never reached for integer
            // literals.
            return;
        } else if (lexer.token() == JSONToken.NULL) {
            value = null;
            lexer.nextToken(JSONToken.COMMA);
        } else {
            Object objValue = parser.parse(null);
            value = TypeUtils.castToInt(objValue);
        }

        // A null cannot be stored in an int, so for a primitive field the assignment is skipped
        // entirely.
        if (value == null && fieldInfo.fieldClass == int.class) {
            return;
        }

        if (object == null) {
            fieldsMap.put(fieldInfo.name, value);
        } else {
            setValue(object, value);
        }
    }

    @Override
    public int getFastMatchToken() {
        // LITERAL_INT tells fastjson that an integer token is the usual start of this field's
        // value.
        return JSONToken.LITERAL_INT;
    }
}
