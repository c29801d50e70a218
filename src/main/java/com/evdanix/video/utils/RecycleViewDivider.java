/*
 * Adds a fixed gap after each RecyclerView item and can paint a strip in that gap with a Drawable,
 * a Paint, or both. getItemOffsets reserves dividerHeight pixels below every item. onDraw picks
 * where the strip goes from the orientation field and loops over only the children currently
 * attached to the parent.
 */
package com.evdanix.video.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

  private Paint paint;
  private Drawable drawable;
  /**
   * Used both as the gap reserved in getItemOffsets and as the strip thickness; at 0 nothing is
   * reserved and the strips have no size.
   */
  private int dividerHeight;
  /**
   * Only LinearLayoutManager.VERTICAL selects drawVertical; any other value, including 0, selects
   * drawHorizontal.
   */
  private int orientation;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

      // Only the bottom edge gets space, whatever the orientation.
      outRect.set(0, 0, 0, dividerHeight);

  }
  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);

    // 绘制分割区域
    if (orientation == LinearLayoutManager.VERTICAL) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  /**
   * 绘制横向 item 分割线
   */
  private void drawHorizontal(Canvas canvas, RecyclerView parent) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
    final int childSize = parent.getChildCount();
    for (int i = 0; i < childSize; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The strip starts just past the child's bottom margin and spans the padded width; e.g.
      // bottom 300, bottomMargin 8 and dividerHeight 2 give a strip from 308 to 310.
      final int top = child.getBottom() + layoutParams.bottomMargin;
      final int bottom = top + dividerHeight;
      if (drawable != null) {
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
      }
      // When both are set, the paint rectangle is drawn over the drawable.
      if (paint != null) {
        canvas.drawRect(left, top, right, bottom, paint);
      }
    }
  }

  /**
   * 绘制纵向 item 分割线
   */
  private void drawVertical(Canvas canvas, RecyclerView parent) {
    final int top = parent.getPaddingTop();
    final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
    final int childSize = parent.getChildCount();
    for (int i = 0; i < childSize; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
      // Here the strip sits right of the child's right margin and spans the padded height; e.g.
      // right 200, rightMargin 4 and dividerHeight 2 give a strip from 204 to 206.
      final int left = child.getRight() + layoutParams.rightMargin;
      final int right = left + dividerHeight;
      if (drawable != null) {
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
      }
      if (paint != null) {
        canvas.drawRect(left, top, right, bottom, paint);
      }
    }
  }

}
