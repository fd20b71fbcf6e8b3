package com.veldania.priritor.live.utils;

import java.util.List;

/**
 * Whether a state or a list changed.
 */
public final class ToggleUtils {
    private ToggleUtils() {
    }

    public static boolean isSame(boolean a, boolean b) {
        return a == b;
    }

    /** Both null, or equal lists. */
    public static boolean isSameList(List<?> a, List<?> b) {
        return a == null ? b == null : a.equals(b);
    }
}
