/*
 * Rebuilds an InetSocketAddress from a JSON object such as {"address":...,"port":8080}, or returns
 * null for a JSON null. The loop walks the keys in order. It decodes address through the parser's
 * InetAddress handling, reads port as an integer literal, and parses and discards any other value.
 * A missing key leaves a null address or a port of 0.
 */
package json.deserializer;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class InetSocketAddressDeserializer implements
        ObjectDeserializer {
    public static final InetSocketAddressDeserializer instance = new InetSocketAddressDeserializer();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type clazz,
                             Object fieldName) {
        JSONLexer lexer = parser.getLexer();

        // The null token is consumed so that parsing continues after it.
        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken();
            return null;
        }

        parser.accept(JSONToken.LBRACE);

        InetAddress address = null;
        int port = 0;
        for (; ; ) {
            // Reads the current key, then advances to the colon, which each branch consumes with
            // accept before reading the value.
            String key = lexer.stringVal();
            lexer.nextToken(JSONToken.COLON);
            if (key.equals("address")) {
                parser.accept(JSONToken.COLON);
                address = parser.parseObject(InetAddress.class);
            } else if (key.equals("port")) {
                parser.accept(JSONToken.COLON);
                // A port given as a string or a float is rejected with JSONException rather than
                // converted.
                if (lexer.token() != JSONToken.LITERAL_INT) {
                    throw new JSONException("port is not int");
                }
                port = lexer.intValue();
                lexer.nextToken();
            } else {
                parser.accept(JSONToken.COLON);
                parser.parse(null);
            }

            // A comma means another key follows. Any other token ends the loop, and accept then
            // requires the closing brace.
            if (lexer.token() == JSONToken.COMMA) {
                lexer.nextToken();
                continue;
            }

            break;
        }

        parser.accept(JSONToken.RBRACE);

        // A null address yields the wildcard address. A port outside 0 to 65535 makes the
        // constructor throw IllegalArgumentException.
        return (T) new InetSocketAddress(address, port);
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LBRACE;
    }
}
