/*
 * Encodes bytes as Base64 text with the standard alphabet and '=' padding. encodeString produces
 * one unbroken line. encode splits the input into 57-byte chunks, so each full line holds 76
 * characters, with lines separated by the platform line separator. Both rely on encodeChunk, which
 * maps every 3 input bytes to 4 characters.
 */
package app.util;

/**
 * Base64工具包,每行57个字节的原文
 *
 */
public final class Base64
{
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final char[] ENCODE_TABLE = new char[64];
    private static final byte[] DECODE_TABLE = new byte[128];
    static
    {
        // Fills the 64 symbols in order A-Z, a-z, 0-9, '+' and '/', so index ends at 64.
        int index = 0;
        for (char c = 'A'; c <= 'Z';) {
            ENCODE_TABLE[index++] = c++;
        }
        for (char c = 'a'; c <= 'z';) {
            ENCODE_TABLE[index++] = c++;
        }

        // digit
        for (char c = '0'; c <= '9';) {
            ENCODE_TABLE[index++] = c++;
        }
        ENCODE_TABLE[index++] = '+';
        ENCODE_TABLE[index++] = '/';

        // decodeTable
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            DECODE_TABLE[ENCODE_TABLE[i]] = (byte)i;
        }
    }

    /**
     * BASE64编码,不换行
     */
    public static String encodeString(String str)
    {
        // getBytes uses the platform default charset, so the output for non-ASCII text depends on
        // that charset.
        byte[] srcByte = str.getBytes();
        char[] dstChar = encodeChunk(srcByte, 0, srcByte.length);
        return new String(dstChar);
    }

    /**
     * BASE64编码,按块换行
     */
    public static String encode(byte[] srcByte)
    {
        final int chunkLen = 57; // Length of single chunk computed.
        final int srcByteLen = srcByte.length;
        final int lineSepLen = LINE_SEPARATOR.length();

        // Ceiling division counts the lines. For example, 100 bytes give (100+56)/57 = 2 lines of
        // 57 and 43 bytes, and a capacity of 102/3*4 = 136 characters plus two separators.
        final int frameNum = (srcByteLen + chunkLen - 1) / chunkLen;
        final int dstCharLen = (srcByteLen + 2) / 3 * 4 + frameNum * lineSepLen;

        StringBuilder dstStr = new StringBuilder(dstCharLen);
        int srcOffset = 0;
        while (srcOffset < srcByteLen) {
            int len = Math.min(srcByteLen - srcOffset, chunkLen);
            char[] dstChar = encodeChunk(srcByte, srcOffset + 0, len);
            dstStr.append(dstChar);
            dstStr.append(LINE_SEPARATOR);
            srcOffset += len;
        }

        // trim drops the separator after the last line, and empty input yields an empty string.
        return dstStr.toString().trim();
    }

    private static char[] encodeChunk(byte[] srcByte, int offset, int len)
    {
        // Output is rounded up to whole 4-character groups, so 43 bytes give 60 characters.
        char[] dstChar = new char[(len + 2) / 3 * 4];
        // 非填充字符的个数
        int dataBits = (len * 4 + 2) / 3;
        int srcPos = offset;
        int srcPosEnd = srcPos + len;
        int dstPos = 0;
        while (srcPos < srcPosEnd) {
            int byte0 = srcByte[srcPos++] & 0xff;
            // Missing trailing bytes are taken as 0, so the last group can still be split into
            // four 6-bit indices.
            int byte1 = (srcPos < srcPosEnd) ? (srcByte[srcPos++] & 0xff) : 0;
            int byte2 = (srcPos < srcPosEnd) ? (srcByte[srcPos++] & 0xff) : 0;

            int charIndex0 = byte0 >>> 2;
            int charIndex1 = ((byte0 & 0x03) << 4) | (byte1 >>> 4);
            int charIndex2 = ((byte1 & 0x0f) << 2) | (byte2 >>> 6);
            int charIndex3 = byte2 & 0x3f;

            dstChar[dstPos++] = ENCODE_TABLE[charIndex0];
            dstChar[dstPos++] = ENCODE_TABLE[charIndex1];
            // Positions at or past dataBits become '='. With len 1, dataBits is 2, so the last two
            // characters are padding; with len 2 it is 3, so only one is.
            dstChar[dstPos] = 
                (dstPos < dataBits) ? ENCODE_TABLE[charIndex2] : '=';
            dstPos++;
            dstChar[dstPos] =
                (dstPos < dataBits) ? ENCODE_TABLE[charIndex3] : '=';
            dstPos++;
        }
        return dstChar;
    }

}
