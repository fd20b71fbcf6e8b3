package com.veldania.priritor.signin;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Dates written as text: reading one into milliseconds and the days between two "yyyy-MM-dd" dates.
 */
public final class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private DateUtils() {
    }

    /** The time of the date text in the pattern; now when the text is not such a date. */
    public static long parseToMillis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

    /** The days from the start date to the end date, below 0 when the end comes first. */
    public static long dateDiff(String start, String end) {
        long from = parseToMillis(start, "yyyy-MM-dd");
        long to = parseToMillis(end, "yyyy-MM-dd");
        return Math.round((to - from) / (double) DAY_MILLIS);
    }
}
