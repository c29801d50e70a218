/*
 * A ScrollView that, once its content is scrolled to the top or bottom, lets further drags move
 * its single child by a quarter of the finger's travel and springs the child back on release.
 * handleTouch, fed by onTouchEvent, records the child's original bounds on the first drag at an
 * edge and shifts the child's layout on later moves. On ACTION_UP it animates the child back and
 * tells the ReleaseListener whether the child's top ended above -100. originalRect doubles as the
 * state flag: empty means no offset. ScrollListener only relays onScrollChanged.
 */
package com.evdanix.qbank.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 滑动到边缘时带回弹效果的ScrollView
 */
public class VerticalDampenScrollView extends ScrollView {
   // 子view
   private View content;
   // 上次触摸的Y坐标
   private float lastY;
   // 子view原始位置
   private Rect originalRect = new Rect();
   // 判断是否上拉
   private boolean moved = false;
   // 滚动监听
   private ScrollListener scrollListener = null;
   // 松手监听
   private ReleaseListener releaseListener = null;

   public VerticalDampenScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * 还原初始位置
    */
   public void animateBack() {
      // The child is laid out back at its original bounds at once; the 200 ms animation only draws
      // the return from the current top, and clearing originalRect ends the offset state.
      TranslateAnimation ta =
              new TranslateAnimation(0, 0, content.getTop(), originalRect.top);
      ta.setDuration(200);
      content.startAnimation(ta);
      content.layout(originalRect.left, originalRect.top, originalRect.right,
              originalRect.bottom);
      originalRect.setEmpty();
   }

   /**
    * 处理onTouch事件
    *
    * @param ev
    */
   public void handleTouch(MotionEvent ev) {
      // Needs content to be non-null; onTouchEvent checks this before calling.
      switch (ev.getAction()) {
         case MotionEvent.ACTION_DOWN:
            moved = false;
            lastY = ev.getY();
            break;
         case MotionEvent.ACTION_MOVE:
            float y = ev.getY();
            // Damping example: a finger move from lastY 500 to y 460 gives (500 - 460) / 4 = 10,
            // so the child moves 10 pixels.
            int distance = (int) ((lastY - y) / 4);
            lastY = y;
            if (isAtScrollEdge()) {
               //保存子view原始位置
               if (originalRect.isEmpty()) {
                  // The first move at an edge only saves the bounds and returns, so the offset
                  // starts with the next move.
                  originalRect.set(content.getLeft(), content.getTop(),
                          content.getRight(), content.getBottom());
                  return;
               }
               // Subtracting distance moves the child up when the finger goes up and down when it
               // goes down; top and bottom shift together, so the height is unchanged.
               int top = content.getTop() - distance;
               // 上移超过100像素时视为上拉
               if (top < -100) {
                  moved = true;
               }
               else {
                  moved = false;
               }
               content.layout(content.getLeft(), top, content.getRight(),
                       content.getBottom() - distance);
            }
            break;
         case MotionEvent.ACTION_UP:
            // Only a drag that shifted the child triggers the spring-back and the release
            // callback; an ordinary scroll reports nothing.
            if (hasOffset()) {
               animateBack();
               if (releaseListener != null)
                  releaseListener.onRelease(moved);
            }
            break;
      }
   }

   /**
    * layout是否在被滑动
    *
    * @return layout有位移时为true
    */
   public boolean hasOffset() {
      return !originalRect.isEmpty();
   }

   /**
    * 用于判断滑动是否达到边缘
    *
    * @return True if ScrollView is at the beginning or end of its scrollable
    *         content.
    */
   public boolean isAtScrollEdge() {
      // Child measured height minus this view's height is the largest scrollY; for example 1500 -
      // 1000 gives 500, so the edges are scrollY 0 and 500.
      int contentHeight = content.getMeasuredHeight() - getHeight();
      int scrollY = getScrollY();
      return (scrollY == 0 || scrollY == contentHeight);
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      // content stays null when nothing was inflated inside, and onTouchEvent then skips the
      // damping.
      if (getChildCount() > 0) {
         content = getChildAt(0);
      }
   }

   @Override
   protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);
      if (scrollListener != null) {
         scrollListener.onScrolled(this, l, t, oldl, oldt);
      }
   }

   @SuppressLint("ClickableViewAccessibility")
   @Override
   public boolean onTouchEvent(MotionEvent ev) {
      if (content == null)
         return super.onTouchEvent(ev);
      // handleTouch runs first, and normal ScrollView handling still follows, so ordinary
      // scrolling keeps working.
      handleTouch(ev);
      return super.onTouchEvent(ev);
   }

   /**
    * 滚动时被调用
    *
    * @param listener
    */
   public void setChangeListener(ScrollListener listener) {
      scrollListener = listener;
   }

   /**
    * 松手时被调用
    *
    * @param listener
    */
   public void setScrollViewListener(ReleaseListener listener) {
      releaseListener = listener;
   }

   /**
    * 滚动监听
    */
   public interface ScrollListener {
      /**
       * 滚动时被调用
       */
      void onScrolled(VerticalDampenScrollView scrollView, int x, int y, int oldx, int oldy);
   }

   /**
    * 松手监听
    */
   public interface ReleaseListener {
      /**
       * 松手时被调用
       *
       * @param moved 是否上拉
       */
      void onRelease(boolean moved);
   }
}
