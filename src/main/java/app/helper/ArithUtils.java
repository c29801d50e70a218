package app.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on doubles (through BigDecimal), for percentages and shares.
 */
public class ArithUtils {
    private static final int DIVIDE_SCALE = 10;

    public static double multiply(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /** a / b to ten decimal places; 0 when b is 0. */
    public static double divide(double a, double b) {
        if (b == 0) {
            return 0;
        }
        return new BigDecimal(Double.toString(a))
                .divide(new BigDecimal(Double.toString(b)), DIVIDE_SCALE, RoundingMode.HALF_UP)
                .doubleValue();
    }
}
