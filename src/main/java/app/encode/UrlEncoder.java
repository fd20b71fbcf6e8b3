/*
 * URL-encodes text in a named charset; null or empty input gives an empty string, and an
 * unsupported charset returns the text unchanged.
 */
package app.encode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder
{
    public static String encode(String enc, String encoding)
    {
        if (enc ==null || enc.length() == 0)
		{
            return "";
        }
		try {
			return URLEncoder.encode(enc, encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return enc;
    }
}
