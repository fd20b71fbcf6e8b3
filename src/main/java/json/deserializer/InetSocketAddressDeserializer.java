package json.deserializer;

import json.JsonException;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Builds an InetSocketAddress from an object with "address" and "port" keys. Keys may come in any
 * order, and a repeated key overwrites the earlier value.
 */
public final class InetSocketAddressDeserializer implements
        ObjectDeserializer {
    public static final InetSocketAddressDeserializer instance = new InetSocketAddressDeserializer();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialize(com.alibaba.fastjson.parser.c_2 parser, Type clazz,
                             Object fieldName) {
        com.alibaba.fastjson.parser.d_2 lexer = parser.i();

        if (lexer.c() == 8) {
            lexer.a();
            return null;
        }

        parser.b(12);

        InetAddress address = null;
        int port = 0;
        for (; ; ) {
            String key = lexer.r();
            lexer.a(17);
            if (key.equals("address")) {
                parser.b(17);
                address = (InetAddress) parser.a(InetAddress.class);
            } else if (key.equals("port")) {
                parser.b(17);
                if (lexer.c() != 2) {
                    throw new JsonException("port is not int");
                }
                port = lexer.o();
                lexer.a();
            } else {
                // Values of unknown keys are parsed and then discarded, so extra fields do not
                // break decoding.
                parser.b(17);
                parser.a((Object) null);
            }

            if (lexer.c() == 16) {
                lexer.a();
                continue;
            }

            break;
        }

        parser.b(13);

        // A missing port gives 0. A missing address gives null, which InetSocketAddress turns into
        // the wildcard address. A port outside 0 to 65535 makes the constructor throw
        // IllegalArgumentException.
        return (T) new InetSocketAddress(address, port);
    }

    @Override
    public int getTokenType() {
        return 12;
    }
}
