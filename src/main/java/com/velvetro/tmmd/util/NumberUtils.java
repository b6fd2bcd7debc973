package com.velvetro.tmmd.util;

/**
 * Numbers as the screens show them.
 */
public class NumberUtils {

    /** A whole amount without decimals (100.0 → "100"), any other as it is (100.5 → "100.5"). */
    public static String doubleTrans(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
