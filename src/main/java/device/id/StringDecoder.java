/*
 * Reverses a TextCodec encoding and then a Base64 encoding, and returns the bytes as a
 * platform-charset string. It returns null if the first step yields an empty result or Base64
 * rejects the data.
 */
package device.id;

import ed.Base64Codec;
import ed.StringUtils;
import ed.TextCodec;

public final class StringDecoder {

    public static String decode(final String input) {
        String result = null;
        final String data = TextCodec.decode(input);
        if (!StringUtils.isEmpty(data)) {
            byte[] bytes = null;
            try {
                bytes = Base64Codec.decode(data, 0);
                result = new String(bytes);
            } catch(final IllegalArgumentException e) {
            }
        }
        return result;
    }

}
