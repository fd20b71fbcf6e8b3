/*
 * Turns a JSON value into an Integer, or into an AtomicInteger when that type is requested.
 * Integer literals are taken directly. Decimals are truncated toward zero, so 3.9 becomes 3 and
 * -3.9 becomes -3. Any other value goes through TypeUtils.castToInt.
 */
package json.deserializer;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

public final class NumberDeserializer implements ObjectDeserializer {
    public final static NumberDeserializer instance = new NumberDeserializer();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type clazz,
                             Object fieldName) {
        JSONLexer lexer = parser.getLexer();

        Number value;
        // A JSON null returns before the AtomicInteger check, so an AtomicInteger target receives
        // null, not 0.
        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken(JSONToken.COMMA);
            return null;
        } else if (lexer.token() == JSONToken.LITERAL_INT) {
            value = lexer.intValue();
            lexer.nextToken(JSONToken.COMMA);
        } else if (lexer.token() == JSONToken.LITERAL_FLOAT) {
            value = lexer.decimalValue();
            lexer.nextToken(JSONToken.COMMA);
            // BigDecimal.intValue drops the fraction. For values beyond the int range it keeps
            // only the low-order 32 bits.
            value = ((BigDecimal) value).intValue();
        } else {
            Object number = parser.parse(null);
            value = TypeUtils.castToInt(number);
        }

        // Only AtomicInteger gets special handling. Every other requested type receives the plain
        // Integer.
        if (clazz == AtomicInteger.class) {
            return (T) new AtomicInteger(value.intValue());
        }

        return (T) value;
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LITERAL_INT;
    }
}
