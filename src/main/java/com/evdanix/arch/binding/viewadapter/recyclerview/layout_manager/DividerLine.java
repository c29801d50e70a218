/*
 * Draws divider lines for a RecyclerView from a Drawable, which is transparent unless a drawable
 * is passed in. getItemOffsets leaves space below every item except the adapter's last one.
 * onDrawOver then paints horizontal lines, vertical lines or both, depending on LineDrawMode. Both
 * passes read the same pixel size from setDividerSize. When that size is 0 they fall back to 1dp.
 */
package com.evdanix.arch.binding.viewadapter.recyclerview.layout_manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 自定义分割线
 */
public class DividerLine extends RecyclerView.ItemDecoration {
    /**
     * Holds pixels, not the dp value given to the constructor.
     */
    private int dividerSize;
    private Drawable divider;
    /**
     * Both constructors overwrite this default, and can set it to null. A null mode only fails
     * later, in onDrawOver.
     */
    private LineDrawMode lineDrawMode = LineDrawMode.HORIZONTAL;


    public DividerLine(Context context, int size, LineDrawMode lineDrawMode) {
        //默认透明
        this(context, size, lineDrawMode, new ColorDrawable(Color.TRANSPARENT));
    }

    public DividerLine(Context context, int size, LineDrawMode lineDrawMode, Drawable drawable) {
        this.lineDrawMode = lineDrawMode;
        this.divider = drawable;
        setDividerSize(size);
    }


    /**
     * This overload adds nothing of its own; the offset logic lives in the View-based overload
     * below.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);
    }

    /**
     * 设置子项底部的偏移量
     *
     * @param outRect 偏移量
     * @param view    子项
     * @param parent  RecyclerView
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Without an adapter there is no item count to compare against, so no space is reserved.
        if (parent.getAdapter() == null) return;
        //如果是最后一个元素则不设置
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // For example, with 5 items, positions 0 to 3 get a bottom offset and position 4 gets
        // none.
        if (lp.getViewLayoutPosition() < parent.getAdapter().getItemCount() - 1) {
            //画在子项底部
            outRect.bottom = getDividerSize() == 0 ? ConvertUtils.dp2px(1.0F) : getDividerSize();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // A null mode is only caught here, on the first draw, not at construction.
        if (getLineDrawMode() == null) {
            throw new IllegalStateException("assign LineDrawMode,please!");
        }
        switch (getLineDrawMode()) {
            case HORIZONTAL:
                drawHorizontal(canvas, parent, state);
                break;
            case VERTICAL:
                drawVertical(canvas, parent, state);
                break;
            case BOTH:
                drawHorizontal(canvas, parent, state);
                drawVertical(canvas, parent, state);
                break;
        }
    }

    /**
     * 绘制横向
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        //绘制Decorator,逐条画（获取子View的边界，再设置矩形，最后调用颜色容器的 draw() 实现）
        int childCount = parent.getChildCount();
        // Skips the last attached child, which is not always the adapter's last item when the list
        // is scrolled.
        for (int i = 0; i < childCount - 1/*去掉最后一个*/; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line's top sits below the child's bottom edge, shifted by its top margin. For
            // example, bottom 200, topMargin 4 and size 3 give a line from y 204 to 207.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getBottom() + lp.topMargin;
            int right = child.getRight() - lp.rightMargin;
            //子View的下侧
            int bottom = top + (getDividerSize() == 0 ? ConvertUtils.dp2px(1.0F) : getDividerSize());

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * 绘制竖向
     */
    private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Every attached child gets a line on its right side, the last one included.
        // getItemOffsets reserves only bottom space for these lines.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            //子View的右侧
            int left = child.getRight() + lp.rightMargin;
            // Same zero-size fallback as the horizontal pass, giving a line width of ConvertUtils.dp2px(1.0F).
            int right = left + (getDividerSize() == 0 ? ConvertUtils.dp2px(1.0F) : getDividerSize());

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /********************************************************************
     ************************* getter、setter
     ********************************************************************/
    public int getDividerSize() {
        // For example, setDividerSize(2) on a screen with density 3.0 stores 6. The 1dp fallback
        // applies only when the stored value is 0, such as after setDividerSize(0).
        return dividerSize;
    }

    public LineDrawMode getLineDrawMode() {
        return lineDrawMode;
    }

    public void setDividerSize(int dividerSize) {
        // The stored value is the result of ConvertUtils.dp2px, not the raw argument, so getDividerSize does
        // not return what was passed in.
        this.dividerSize = ConvertUtils.dp2px(dividerSize);
    }

    /**
     * BOTH runs the horizontal pass first and then the vertical pass.
     */
    public enum LineDrawMode {
        /**
         * 绘制横
         */
        HORIZONTAL,
        /**
         * 绘制纵
         */
        VERTICAL,
        /**
         * 垂直交叉；
         */
        BOTH
    }

}
