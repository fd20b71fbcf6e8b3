package json.deserializer;

import app.json.JsonAnnotations;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Returns an Integer-style number, or an AtomicInteger when that is the requested type.
 */
public final class NumberDeserializer implements ObjectDeserializer {
    public final static NumberDeserializer instance = new NumberDeserializer();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialize(com.alibaba.fastjson.parser.c_2 parser, Type clazz,
                             Object fieldName) {
        com.alibaba.fastjson.parser.d_2 lexer = parser.i();

        Number value;
        if (lexer.c() == 8) {
            lexer.a(16);
            return null;
        } else if (lexer.c() == 2) {
            value = lexer.o();
            lexer.a(16);
        } else if (lexer.c() == 3) {
            value = lexer.w();
            lexer.a(16);
            // The fractional part is truncated, so 3.9 becomes 3 and -3.9 becomes -3.
            value = ((BigDecimal) value).intValue();
        } else {
            Object number = parser.a((Object) null);
            // Any other value is parsed generically, then converted by toInteger.
            value = JsonAnnotations.toInteger(number);
        }

        if (clazz == AtomicInteger.class) {
            return (T) new AtomicInteger(value.intValue());
        }

        return (T) value;
    }

    @Override
    public int getTokenType() {
        return 2;
    }
}
