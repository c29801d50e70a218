/*
 * Chart value formatter that prints whole numbers with grouping and a trailing percent sign, e.g.
 * 1234.6 becomes "1,235 %".
 */
package app.qbank.dialog;

import java.text.DecimalFormat;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PercentFormatter extends ValueFormatter {

    public DecimalFormat format = new DecimalFormat("###,###,##0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
