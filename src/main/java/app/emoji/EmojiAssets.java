/*
 * Reads the "emoji" asset as UTF-8 text into a list with one entry per line, which
 * EmojiManager.loadEmojis parses; it also defines 1024-based size constants from KILO to YOTTA,
 * each 1024 times the one before.
 */
package app.emoji;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public final class EmojiAssets {

    public static final BigInteger KILO = BigInteger.valueOf(1024L);
    public static final BigInteger MEGA = KILO.multiply(KILO);
    public static final BigInteger GIGA = KILO.multiply(MEGA);
    public static final BigInteger TERA = KILO.multiply(GIGA);
    public static final BigInteger PETA = KILO.multiply(TERA);
    public static final BigInteger EXA = KILO.multiply(PETA);
    /**
     * Equals 1024^7, the same value as KILO times EXA.
     */
    public static final BigInteger ZETTA = BigInteger.valueOf(1024L).multiply(BigInteger.valueOf(1024L).pow(6));
    public static final BigInteger YOTTA = KILO.multiply(ZETTA);

    public static List<String> readEmojiList(Context context) {
        List<String> lines;
        try {
            lines = new ArrayList<String>();
            InputStream file = context.getResources().getAssets().open("emoji");
            BufferedReader reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line keeps its text without the line terminator; loadEmojis splits it on
                // commas.
                lines.add(line);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // A read failure discards any lines already read and returns null, which loadEmojis
            // checks before parsing.
            lines = null;
        }
        return lines;
    }
}
