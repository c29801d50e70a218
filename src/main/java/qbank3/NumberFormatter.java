package qbank3;

/**
 * 数字格式化工具类，用于统一处理数字的显示格式
 */
public class NumberFormatter {

    /**
     * 格式化数字显示：整数（小数部分为0）显示为整数，否则按原值显示
     *
     * @param percent 需要格式化的数值
     * @return 格式化后的字符串
     */
    public static String formatNumber(double percent) {
        // 检查是否是整数
        if (Math.round(percent) - percent == 0) {
            // The long cast is exact here because the value has no fractional part, so 5.0 gives
            // "5" and not "5.0".
            return String.valueOf((long) percent);
        }
        return String.valueOf(percent);
    }

    /**
     * 格式化数字显示：整数显示为整数，否则保留1位小数
     *
     * @param value 需要格式化的数值
     * @return 格式化后的字符串
     */
    public static String formatOneDecimal(double value) {
        // 检查是否是整数
        if (Math.round(value) - value == 0) {
            // Formats with the default locale, so 2.25 may give "2.3" or "2,3", and HALF_UP
            // rounding applies.
            return String.valueOf((long) value);
        }

        // 保留1位小数
        return String.format("%.1f", value);
    }
}
