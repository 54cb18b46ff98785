package com.alnoro.wrenda.commonlibrary.tools.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MathUtil {
    private MathUtil() {
    }

    public static int mathRound2Int(float value) {
        return Math.round(value);
    }

    public static int mathRound2Int(double value) {
        return (int) Math.round(value);
    }

    /** The value rounded half-up to two decimals, as text ("12.50"). */
    public static String formatValue2Digits(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
