/*
 * Draws section headers for a vertical RecyclerView, taking each position's title from a
 * SectionTitleProvider; a position starts a section when its title differs from the previous
 * position's title. onDraw paints a band in backgroundPaint's color with the title over the top of
 * each visible child that starts a section. onDrawOver paints a pinned band at the top of the list
 * for the first visible child's section. No item offsets are reserved, so each band covers the top
 * headerHeight pixels of its item instead of pushing the item down. When the next section's first
 * item reaches the top, the pinned band shrinks to the top child's bottom edge, so the new header
 * appears to push the old one up.
 */
package com.evdanix.opencourse.other;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.opencourse.R;

public class RecentNoticeItemDecoration extends RecyclerView.ItemDecoration {

    private int screenWidth;
    /**
     * Band height in pixels, from DensityUtils.dp2px of 40. It is also the point at which the
     * pinned header starts moving up.
     */
    private int headerHeight;//头部高度
    private Paint backgroundPaint;
    private TextPaint textPaint;
    /**
     * These metrics are read once here, for the 14 sp text size. Their descent is subtracted from
     * a band's bottom so that descenders stay inside the band.
     */
    private Paint.FontMetrics fontMetrics;//获取字体信息
    private Rect textBounds = new Rect();//范围
    private SectionTitleProvider titleProvider;//头部标题
    private float textMargin;//左边文字距离左边的距离

    public RecentNoticeItemDecoration(Context mContext, SectionTitleProvider sectionTitleProvider) {
        this.screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        backgroundPaint.setColor(ContextCompat.getColor(mContext, R.color.cl_ffffff));
        headerHeight = DensityUtils.dp2px(mContext, 40F);
        textMargin = DensityUtils.dp2px(mContext, 15F);

        this.titleProvider = sectionTitleProvider;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(ContextCompat.getColor(mContext, R.color.cl_333333));
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The 14 sp size is converted with the screen's display metrics and truncated to whole
        // pixels.
        textPaint.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, mContext.getResources().getDisplayMetrics()));
        fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);
    }

    /**
     * 判断该位置是否为一组的第一项（标题与上一项不同）
     */
    private boolean isHeaderPosition(int pos) {
        // Position 0 always starts a section, which also avoids asking the provider for position
        // -1.
        if (pos == 0) {
            return true;
        } else {
            String tempTitle = titleProvider.getTitle(pos - 1);
            String currTitle = titleProvider.getTitle(pos);
            // Example: titles "A", "A", "B" make positions 0 and 2 header positions. equals is
            // called on the provider's result, so a null title is not handled.
            return !tempTitle.equals(currTitle);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (isHeaderPosition(position)) {
            //现在不添加outRect，而是在onDraw里面直接绘制
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            View view = parent.getChildAt(layoutPos);
            final int viewTop = view.getTop();
            // The band runs from the child's current top down to headerHeight below it, so it
            // scrolls with the child.
            final int bottom = viewTop + headerHeight;
            int pos = parent.getChildAdapterPosition(view);
            String title = titleProvider.getTitle(pos);
            textPaint.getTextBounds(title, 0, title.length(), textBounds);
            //如果需要显示标题，则进行绘制，否则就不绘制
            if (isHeaderPosition(pos)) {
                c.drawRect(0, viewTop, screenWidth, bottom, backgroundPaint);
                // The baseline is the band's bottom minus the font descent minus a further dp2px
                // gap of 8, leaving a small margin under the text.
                c.drawText(title, textMargin, bottom - fontMetrics.descent - DensityUtils.dp2px(view.getContext(), 8F), textPaint);
            }
        }
    }

    /**
     * 顶部的悬浮标题在这里绘制
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // With no attached child, getChildAt(0) returns null and no pinned header is drawn.
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        // The pinned title always belongs to the topmost attached child's section, even when only
        // part of that child is visible.
        int topViewPos = parent.getChildAdapterPosition(topChild);
        String title = titleProvider.getTitle(topViewPos);
        //下一个位置
        int nextPos = topViewPos + 1;
        //默认显示第一个条目中的标题
        if (topChild.getBottom() <= headerHeight && isHeaderPosition(nextPos)){
            //下一组标题顶上来时，当前标题跟随第一个条目的底部上移
            c.drawRect(0, 0, screenWidth, topChild.getBottom(), backgroundPaint);
            // Example: with headerHeight 120 px, a top child whose bottom is at 80 px, and the
            // next position starting a section, the band is drawn from 0 to 80 and the baseline
            // sits at 80 minus the descent minus the gap, so the title slides up as the child
            // leaves.
            c.drawText(title, textMargin, topChild.getBottom() - fontMetrics.descent - DensityUtils.dp2px(parent.getContext(), 8F), textPaint);
        }else {
            //直接在顶部显示当前的标题
            c.drawRect(0, 0, screenWidth, headerHeight, backgroundPaint);
            // Otherwise the band keeps its full height at the top, with the same baseline rule
            // applied to headerHeight.
            c.drawText(title, textMargin, headerHeight - fontMetrics.descent - DensityUtils.dp2px(parent.getContext(), 8F), textPaint);
        }
    }

    /**
     * 该接口需要设置给上层调用，用来获取某个item的title
     */
    public interface SectionTitleProvider {
        /**
         * Called for visible children's adapter positions and for the position after the top
         * child. The result's equals and length are used, so null is not handled.
         */
        String getTitle(int position);
    }
}
