package app.helper;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Measures how tall a text would be in a text view of a given width: it lays the text out with the
 * view's paint, line spacing and padding.
 */
public class TextLinesMeasurer {

    public int measureTextHeight(TextView textView, String text, int width) {
        int contentWidth = Math.max(0, width - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight());
        StaticLayout layout = StaticLayout.Builder
                .obtain(text == null ? "" : text, 0, text == null ? 0 : text.length(), textView.getPaint(), contentWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .build();
        return layout.getHeight() + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }
}
