package cet.date

import kotlin.math.roundToInt

/**
 * Ratio helpers for the study record (share of a book learned, as a percentage).
 */
object MathUtils {
    /**
     * part / whole as a Double; 0 when whole is 0 or less.
     */
    @JvmStatic
    fun divide(part: Int, whole: Int): Double = if (whole <= 0) 0.0 else part.toDouble() / whole

    /**
     * value scaled by factor and rounded to the nearest whole number (0.125 with 100.0 gives 13).
     */
    @JvmStatic
    fun round(value: Double, factor: Double): Int = (value * factor).roundToInt()
}
