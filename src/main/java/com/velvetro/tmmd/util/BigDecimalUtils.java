package com.velvetro.tmmd.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal rounding.
 */
public class BigDecimalUtils {

    /** The value cut down to the given number of decimals (0.4768 → 0.47). */
    public static double roundFloor(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.FLOOR).doubleValue();
    }
}
