package com.dormevo.clean.desciption.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on doubles without binary rounding noise.
 */
public final class ArithUtil {

    private static final int DEF_DIV_SCALE = 10;

    /** v1 / v2 rounded half-up to 10 decimal places. */
    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /** v1 / v2 rounded half-up to {@code scale} decimal places. */
    public static double div(double v1, double v2, int scale) {
        // valueOf goes through the double's decimal text, so 0.1 stays exactly 0.1 instead of its
        // binary expansion.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // div(1, 3) gives 0.3333333333; a v2 of 0 throws ArithmeticException.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }
}
