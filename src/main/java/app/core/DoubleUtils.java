/*
 * Bit-level helpers for doubles used by DoubleMath.
 */
package app.core;

public final class DoubleUtils {
    private static final long SIGNIFICAND_MASK = 0x000fffffffffffffL;
    private static final long IMPLICIT_BIT = SIGNIFICAND_MASK + 1;

    private DoubleUtils() {}

    public static boolean isFinite(double d) {
        return Math.getExponent(d) <= Double.MAX_EXPONENT;
    }

    // The significand with its implicit leading bit: 1.0 gives 2^52, 3.0 gives 3 * 2^51.
    // Subnormals have no implicit bit and are shifted left once.
    public static long rawBits(double d) {
        int exponent = Math.getExponent(d);
        long bits = Double.doubleToRawLongBits(d) & SIGNIFICAND_MASK;
        return exponent == Double.MIN_EXPONENT - 1 ? bits << 1 : bits | IMPLICIT_BIT;
    }
}
