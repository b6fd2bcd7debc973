package com.velvetro.tmmd.util;

import java.util.Collection;

/**
 * Emptiness checks that accept null.
 */
public class CheckUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Any other value: empty when null. */
    public static boolean isEmpty(Object value) {
        return value == null;
    }
}
