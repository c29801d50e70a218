/*
 * Formats counts for display: up to 9999 as is, larger counts in tens of thousands with one
 * decimal and a "w"; null gives an empty string.
 */
package ui2;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p> 显示格式化的工具类
 */
public final class CountFormatter {

    @NotNull
    public final String formatCount(@Nullable Integer count) {
        StringBuffer sb = new StringBuffer();
        if (null != count) {
            int value = count.intValue();
            if (value <= 9999) {
                sb.append(count.intValue());
            } else {
                // E.g. 15000 becomes 1.5, shown as "1.5w".
                double wan = count.intValue() / 10000.0;
                sb.append(new DecimalFormat("#.0").format(wan));
                sb.append("w");
            }
        }
        return sb.toString();
    }

}
