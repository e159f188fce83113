/*
 * Static helpers that classify doubles and take an integer base-2 logarithm. log2 reads the binary
 * exponent, adjusts it by a rounding mode with the help of isPowerOfTwo, and recurses once for
 * subnormal input.
 */
package app.math;

import app.core.Arguments;
import app.core.DoubleUtils;
import app.core.Preconditions;

import java.math.RoundingMode;

public abstract class DoubleMath {
  public static final int ZERO = 0;
  private static final double LOG_2 = Math.log(2);
  public static boolean isMathematicalInteger(double x) {
    // Zero is accepted up front. Otherwise 52 minus the trailing-zero count is the lowest set
    // significand bit, which must lie within the exponent: 1.5 (exponent 0, one fractional bit)
    // fails, while 3.0 (exponent 1) passes.
    return DoubleUtils.isFinite(x)
        && (x == 0.0
            || (52 - Long.numberOfTrailingZeros(DoubleUtils.rawBits(x))
                <= Math.getExponent(x)));
  }
  public static boolean isPowerOfTwo(double x) {
    // Non-positive, infinite and NaN inputs always return false.
    if (x > 0.0 && DoubleUtils.isFinite(x)) {
      long bits = DoubleUtils.rawBits(x);
      return (bits & (bits - 1)) == 0;
    }
    return false;
  }
  public static int log2(double x) {
    RoundingMode mode = RoundingMode.CEILING;
    Arguments.checkArgument(
        "x must be positive and finite", x > 0.0 && DoubleUtils.isFinite(x));
    // For normal x this is floor(log2 x), so 10.0 gives 3.
    int exponent = Math.getExponent(x);
    if (Math.getExponent(x) >= Double.MIN_EXPONENT) {
      boolean increment;
      switch (mode) {
        case UNNECESSARY:
          Preconditions.checkState(isPowerOfTwo(x));
          // fall through
        case FLOOR:
          increment = false;
          break;
        case CEILING:
          increment = !isPowerOfTwo(x);
          break;
        case DOWN:
          increment = (exponent < 0) & !isPowerOfTwo(x);
          break;
        case UP:
          increment = (exponent >= 0) & !isPowerOfTwo(x);
          break;
        case HALF_EVEN:
        case HALF_UP:
        case HALF_DOWN:
          // Keep the significand bits and force the exponent to zero, giving a value in [1, 2)
          double xScaled = Double.longBitsToDouble(
              Double.doubleToRawLongBits(x) & 0xfffffffffffffL | 0x3ff0000000000000L);
          // Squaring compares the scaled value with sqrt(2), the log-scale midpoint: x = 3 scales
          // to 1.5, and 2.25 > 2, so 1 becomes 2.
          increment = (xScaled * xScaled) > 2.0;
          break;
        default:
          throw new AssertionError();
      }
      return increment ? exponent + 1 : exponent;
    } else {
      // Subnormal input: scale it into the normal range first
      return log2(x * (1L << 52)) - 52;
    }
  }
}
