/*
 * Percent-encodes a string for URLs one character at a time: ASCII up to '~' passes through except
 * for a fixed set of symbols, and every other character goes through URLEncoder as UTF-8.
 * Characters such as '/', '?', '&', '=' and '#' are left alone, so a whole URL can be passed in
 * and keep its structure.
 */
package com.veldania.priritor.utils;

import java.net.URLEncoder;

/**
 * 处理中文Url编码问题
 */
public final class UrlEncoder {

    public static String encodeUrl(String s) {
        // Null gives an empty string rather than an exception.
        if (s == null) {
            return "";
        }
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Space becomes %20 here and never the '+' that URLEncoder would produce, because it
            // is caught before the non-ASCII branch.
            if (c <= '~') {// ASCII
                switch (c) {
                    case ' ': {
                        strBuf.append("%20");
                        break;
                    }
                    case '[': {
                        strBuf.append("%5B");
                        break;
                    }
                    case ']': {
                        strBuf.append("%5D");
                        break;
                    }
                    case '`': {
                        strBuf.append("%60");
                        break;
                    }
                    // Escaping '%' means already-encoded input is encoded twice: "%20" becomes
                    // "%2520".
                    case '%': {
                        strBuf.append("%25");
                        break;
                    }
                    case '^': {
                        strBuf.append("%5E");
                        break;
                    }
                    case '{': {
                        strBuf.append("%7B");
                        break;
                    }
                    case '|': {
                        strBuf.append("%7C");
                        break;
                    }
                    case '}': {
                        strBuf.append("%7D");
                        break;
                    }
                    case '<': {
                        strBuf.append("%3C");
                        break;
                    }
                    case '>': {
                        strBuf.append("%3E");
                        break;
                    }
                    case '\"': {
                        strBuf.append("%22");
                        break;
                    }
                    default: {
                        strBuf.append(c);
                    }
                }
            } else {
                try {
                    // Each character is encoded on its own, so '中' becomes "%E4%B8%AD"; DEL and
                    // everything above '~' take this path.
                    String text = URLEncoder.encode(Character.toString(c), "UTF-8");
                    strBuf.append(text);
                } catch (Exception e) {
                    strBuf.append(c);
                }
            }
        }
        return strBuf.toString();
    }

}
