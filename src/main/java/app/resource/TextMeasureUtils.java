/*
 * Predicts the pixel height a TextView needs to show a string at a given outer width, taking
 * account of its padding, line spacing, font padding and maxLines. It does this by laying the text
 * out with StaticLayout, without drawing it.
 */
package app.resource;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public class TextMeasureUtils {

    /**
     * 按给定宽度测量文本在 TextView 中的高度，最多计算到 maxLines 行（含内边距）
     */
    public static int measureTextHeight(TextView textView, String content, int fixWidth) {
        int maxLines = textView.getMaxLines();
        // The text area is the outer width minus the horizontal padding: 300 - 16 - 16 = 268.
        int viewWidth = fixWidth - textView.getPaddingLeft() - textView.getPaddingRight();

        TextPaint paint = textView.getPaint();
        StaticLayout staticLayout = new StaticLayout(content, paint, viewWidth, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        int textHeight = 0;
        // When there are more lines than maxLines, the text is cut just before the offset where
        // line maxLines begins. If maxLines is 3 and the fourth line starts at offset 42, the
        // first 41 characters are kept and laid out again at fixWidth to get the height.
        if (staticLayout.getLineCount() > maxLines) {
            int line = staticLayout.getLineStart(maxLines);
            line -= 1;
            String contentChange = content.substring(0, line);
            StaticLayout layout = new StaticLayout(contentChange, paint, fixWidth, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
            textHeight = layout.getHeight();
        } else {
            textHeight = staticLayout.getHeight();
        }
        // The vertical padding is added back, so the result is the height of the whole view.
        return (int) (textHeight + textView.getPaddingTop() + textView.getPaddingBottom());
    }
}
