package com.veldania.priritor.utils;

import java.util.Collection;

public final class CollectionUtil {

    /**
     * Not read by any method in this class.
     */
    private static Integer one = new Integer(1);

    /**
     * Null-safe check if the specified collection is empty.
     * <p>
     * Null returns true.
     *
     * @param coll
     *            the collection to check, may be null
     * @return true if empty or null
     */
    public static boolean isEmpty(Collection coll) {
        return (coll == null || coll.isEmpty());
    }

    /**
     * Null-safe check if the specified collection is not empty.
     * <p>
     * Null returns false.
     *
     * @param coll
     *            the collection to check, may be null
     * @return true if non-null and non-empty
     */
    public static boolean isNotEmpty(Collection coll) {
        // Exact negation of isEmpty, so null counts as empty.
        return !CollectionUtil.isEmpty(coll);
    }

}
