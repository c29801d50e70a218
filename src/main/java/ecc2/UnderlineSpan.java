/*
 * Draws colored underlines beneath character ranges as a LineBackgroundSpan, which Android calls
 * once per laid-out line. Ranges are held as cloned UnderlineInfo objects. SuggestionUnderlineInfo
 * entries draw in yellow and others in red. Bold entries add a wide translucent band behind the
 * glyphs. When a range runs past the current line, drawBackground clips it and appends a copy for
 * the remainder so that a later line's call can draw it; drawing therefore changes the span's
 * list.
 */
package ecc2;

import ecc.SuggestionUnderlineInfo;
import ecc.UnderlineInfo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;
import android.util.Log;

import androidx.annotation.Nullable;

import app.util.DensityUtils;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;

import java.util.ArrayList;
import java.util.List;

public class UnderlineSpan implements LineBackgroundSpan {

    /**
     * Null or empty means drawBackground draws nothing.
     */
    List<UnderlineInfo> underlines = null;
    /**
     * Zero means the bold band width has not been computed yet. It is set on the first bold
     * underline and then reused for every later line.
     */
    int strokeWidth;
    /**
     * The solid paints draw the 3dp underline. The light paints use the same hues with an added
     * alpha byte, and their stroke width is set lazily from the line height.
     */
    Paint redPaint, lightRedPaint, yellowPaint, lightYellowPaint;

    /**
     * 复制{@link UnderlineInfo}是避免属于这个{@link UnderlineSpan}的数据被外部调用者修改
     */
    public UnderlineSpan(@Nullable List<UnderlineInfo> underlines) {
        // Sizes are converted with the application context, not a view context.
        setUnderlines(underlines);

        redPaint = new Paint();
        redPaint.setColor(Color.parseColor("#F06B56"));
        redPaint.setStrokeWidth(DensityUtils.dp2px(ApplicationHelper.Companion.getMAppContext(), 3f));
        redPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        lightRedPaint = new Paint();
        lightRedPaint.setColor(Color.parseColor("#B3F06B56"));
        lightRedPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        yellowPaint = new Paint();
        yellowPaint.setColor(Color.parseColor("#FFB400"));
        yellowPaint.setStrokeWidth(DensityUtils.dp2px(ApplicationHelper.Companion.getMAppContext(), 3f));
        yellowPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        lightYellowPaint = new Paint();
        lightYellowPaint.setColor(Color.parseColor("#B3FFB400"));
        lightYellowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 复制{@link UnderlineInfo}避免外部使用者通过仍然持有的{@link UnderlineInfo}修改或者影响{@link UnderlineSpan}中的数据
     */
    private List<UnderlineInfo> copyUnderlines(List<UnderlineInfo> _underlines) {
        // If any clone fails, the partial copies are dropped and the caller's own list is kept
        // instead.
        List<UnderlineInfo> result = new ArrayList<>();
        for (UnderlineInfo item : _underlines) {
            try {
                result.add(item.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return _underlines;
            }
        }
        return result;
    }

    /**
     * 重新设置下划线
     */
    public void setUnderlines(@Nullable List<UnderlineInfo> underlines) {
        // A null list stays null rather than becoming empty.
        this.underlines = underlines == null ? null : copyUnderlines(underlines);
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNum) {

        // Logs every call's line geometry and character range at debug level.
        Log.d("CustomUnderlineSpan", " \n" +
                "left = " + left+ " , " +
                "right = " + right+ " , " +
                "top = " + top+ " , " +
                "baseline = " + baseline+ " , " +
                "bottom = " + bottom + " , " +
                "start = " + start + ", " +
                "end = " + end + ", " +
                "lineNo = " + lineNum
        );

        if (underlines == null || underlines.size() == 0) {
            return;
        }

        // 分页下划线截取处理
        UnderlineInfo nextSpanUnderlineInfo = null;

        for (UnderlineInfo underline : underlines) {

            // Only underlines that start inside this line's [start, end) are drawn now. On a line
            // covering 0 to 20, an underline at 18 to 25 is drawn, while one at 22 to 25 waits for
            // a later line.
            if (underline.start >= end || underline.start < start) {
                // 下划线的开始位置不在当前的范围内
                continue;
            }

            // For the 18 to 25 example, a copy covering 20 to 25 is queued for the next line, and
            // this entry is cut to end at 19.
            if (underline.end > end) {
                // 下划线的结束位置已经超过了当前范围，单独生成多一个Span

                try {
                    nextSpanUnderlineInfo = underline.clone();
                } catch (CloneNotSupportedException e) {
                    // start, end and bold are assigned explicitly below, so even this fallback
                    // object carries the remaining range.
                    nextSpanUnderlineInfo = new UnderlineInfo();
                }
                nextSpanUnderlineInfo.start = end;
                nextSpanUnderlineInfo.end = underline.end;
                nextSpanUnderlineInfo.bold = underline.bold;

                // 下面list的end不取最后一个字符
                underline.end = end - 1;
            }

            // X positions are text widths measured from the line's first character with the line's
            // own paint; underline indexes count from the start of the whole text.
            float startW = p.measureText(text.subSequence(start, underline.start).toString());
            float stopW = p.measureText(text.subSequence(start, underline.end).toString());

            // Puts the underline below the baseline. With top 0 and baseline 40, lineY is 50 and y
            // is 50 plus 2dp.
            int lineY = (int) (top + (baseline - top) / 0.8f);
            int y = lineY + DensityUtils.dp2px(ApplicationHelper.Companion.getMAppContext(), 2f);

            boolean isSuggestion = underline instanceof SuggestionUnderlineInfo;
            // 画下划线
            if (isSuggestion)
                c.drawLine(startW, y, stopW, y, yellowPaint);
            else
                c.drawLine(startW, y, stopW, y, redPaint);

            if(underline.bold) {
                // 加粗的下划线
                if (strokeWidth == 0) {
                    // The band spans from the line top down to the underline plus 1dp. With top 0,
                    // lineY 50 and 1dp equal to 3px, the width is 53.
                    strokeWidth = lineY - top + DensityUtils.dp2px(ApplicationHelper.Companion.getMAppContext(), 1f);
                    lightRedPaint.setStrokeWidth(strokeWidth);
                    lightYellowPaint.setStrokeWidth(strokeWidth);
                }

                // Centers the band between top and underline, shifted down by 1dp; in the same
                // example y = 50 - 25 + 3 = 28.
                y = lineY - (lineY - top) / 2 + DensityUtils.dp2px(ApplicationHelper.Companion.getMAppContext(), 1f);

                if (isSuggestion)
                    c.drawLine(startW, y, stopW, y, lightYellowPaint);
                else
                    c.drawLine(startW, y, stopW, y, lightRedPaint);
            }
        }

        // The list is appended only after the loop ends, so the for-each iteration is not
        // disturbed.
        if (nextSpanUnderlineInfo != null) {
            this.underlines.add(nextSpanUnderlineInfo);
        }
    }
}
