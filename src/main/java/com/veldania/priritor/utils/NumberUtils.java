package com.veldania.priritor.utils;

/**
 * Numbers read from text.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The whole number of the text, 0 when it is none. */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
