package com.dormevo.clean.desciption.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal rounding of doubles.
 */
public final class LRArithUtil {

    /** v rounded half-up to {@code scale} decimal places. */
    public static double round(double v, int scale) {
        // round(2.675, 2) gives 2.68, because the decimal 2.675 is rounded, not the double just
        // below it.
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
