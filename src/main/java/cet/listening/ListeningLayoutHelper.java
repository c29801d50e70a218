/*
 * Measures screen space for listening text. It finds the height between a view's bottom edge and
 * the answer bottom sheet, and how tall a TextView's text is at screen width less its margins.
 */
package cet.listening;

import app.util.DensityUtils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;

import app.helper.TextLinesMeasurer;

public class ListeningLayoutHelper {

    /**
     * 计算底部弹框高度
     */
    private int getBottomSheetHeight(Context context, CetListenAnswerBottomSheetBehavior behavior) {
        if (behavior == null) {
            return -1;
        }
        if (behavior.getState() == 4) {
            return behavior.getPeekHeight();
        } else if (behavior.getState() == 3) {
            return (int) (DensityUtils.getScreenHeight(context) * 0.5f);
        }
        return -1;
    }

    /**
     * 计算文本可用高度
     */
    public int getAvailableHeight(Context context, View quickSlideView, CetListenAnswerBottomSheetBehavior behavior) {
        int screenHeight = DensityUtils.getScreenHeight(context);
        int[] location = new int[2];
        quickSlideView.getLocationOnScreen(location);
        // The y value is the view's bottom edge: its top on screen plus its measured height.
        int[] baseLinePosition = {location[0], location[1] + quickSlideView.getMeasuredHeight()};
        int bottomMargin = 0;
        // Without a sheet, 86dp is reserved. Example: screen 2000, sheet in state 3 gives 1000,
        // bottom edge 600, result 400. Any other state gives -1, which adds one pixel.
        if (behavior == null) {
            bottomMargin = DensityUtils.dp2px(context, 86.0f);
        } else {
            bottomMargin = getBottomSheetHeight(context, behavior);
        }
        return screenHeight - bottomMargin - baseLinePosition[1];
    }

    /**
     * 测量文本高度（含内边距）
     *
     * @return textHeight
     */
    public int measureTextWidth(Context context, TextView tvTextxWord, int textPadding) {
        // 测量文本宽度
        TextLinesMeasurer textLinesMeasurer = new TextLinesMeasurer();
        int screenWidth = DensityUtils.getScreenWidth(context);
        // This cast requires the TextView to sit in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvTextxWord.getLayoutParams();
        int textWidth = screenWidth - layoutParams.leftMargin - layoutParams.rightMargin;
        int textHeight = textLinesMeasurer.measureTextHeight(tvTextxWord, tvTextxWord.getText().toString(), textWidth);
        return textHeight + textPadding;
    }

}
