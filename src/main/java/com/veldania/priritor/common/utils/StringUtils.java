package com.veldania.priritor.common.utils;

import com.veldania.priritor.utils.ObjectUtils;

/**
 * String checks for the search screens.
 */
public final class StringUtils {

    /** True for null or for a value whose text is empty. */
    public static boolean isEmpty(Object value) {
        return ObjectUtils.isEmpty(value);
    }
}
