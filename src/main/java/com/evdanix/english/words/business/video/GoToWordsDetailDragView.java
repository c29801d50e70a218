/*
 * A LinearLayout that the user drags up and down inside its parent, kept between the status bar
 * and a bottom margin. A tap that moves less than 20 px is passed to the click listener instead.
 * Two seconds after construction, and again after each touch release while auto-hide is still on,
 * it slides right by its card child's width and hides that card. Its bounds are kept in the
 * position fields: updatePosition records them, onLayout re-applies them, release() saves them as
 * JSON in SPUtils, and the constructor restores them.
 */
package com.evdanix.english.words.business.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.evdanix.english.words.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GoToWordsDetailDragView extends LinearLayout {


  private static final String TAG = GoToWordsDetailDragView.class.getSimpleName();

  /**
   * Raw Y of the previous touch event; each ACTION_MOVE shifts the view by the difference from it.
   */
  private int lastTouchY;
  /**
   * Last settled bounds, enforced by onLayout only while all four are above 0; ACTION_DOWN sets
   * them to -1 so a drag is not pulled back.
   */
  private int positionLeft;
  private int positionTop;
  private int positionRight;
  private int positionBottom;
  /**
   * Cleared by the first slide-out, so later touch releases no longer schedule another one.
   */
  private boolean autoHideEnabled = true;
  /**
   * Holds only the pending auto-hide runnable, which cancelAutoHide removes.
   */
  private Handler handler = new Handler();
  /**
   * Gap, from SizeUtils.dp2px(55.0F), kept between this view's bottom and the parent's bottom while
   * dragging.
   */
  private int bottomMargin = SizeUtils.dp2px(55.0F);
  private boolean dragEnabled = true;
  /**
   * Raw coordinates at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
   */
  private float downRawX = 0;
  private float downRawY = 0;
  /**
   * Called by onTouchEvent on a tap while dragging is enabled.
   */
  private OnClickListener clickListener = null;

  /**
   * Starts the 2000 ms auto-hide timer first, then applies any saved position.
   */
  public GoToWordsDetailDragView(Context context,  AttributeSet attrs) {
    super(context, attrs);

    scheduleAutoHide();
    restorePosition();
  }

  private void cancelAutoHide() {
    // A null token removes every pending callback and message on this handler, which here means
    // the auto-hide.
    handler.removeCallbacksAndMessages(null);
  }

  private void autoHide() {
    slideOut();
  }

  /**
   * Stores the bounds last given to updatePosition under the DragPosition class name, the same key
   * restorePosition reads.
   */
  private void savePosition() {
    // 控件在屏幕中的位置
    DragPosition dragPosition = new DragPosition(positionLeft, positionTop, positionRight, positionBottom);

    String content = NBSGsonInstrumentation.toJson(new Gson(), dragPosition);
    SPUtils.getInstance().put(DragPosition.class.getName(), content);
  }

  private void slideOut() {
    autoHideEnabled = false;
    // 通过子view控制父view位移，并且这个子view要显示，才能控制父亲
    TextView card = findViewById(R.id.go_words_card_tv);
    // The slide distance equals the card's width, e.g. a 120 px card animates translationX from 0
    // to 120 over 300 ms.
    int translationToX = card.getMeasuredWidth() ;
    Log.d(TAG, "translationToX = " + translationToX);
    Log.d(TAG, "this.getMeasuredWidth = " + this.getMeasuredWidth());

    ObjectAnimator xAnimator = ObjectAnimator.ofFloat(this, "translationX", 0 ,translationToX)
        .setDuration(300);
    xAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // The card becomes invisible only after the slide has finished, so it stays visible while
        // moving.
        card.setVisibility(INVISIBLE);
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
    xAnimator.start();
  }

  private void restorePosition() {
    // A missing or empty saved value leaves the default layout untouched.
    String content = SPUtils.getInstance().getString(DragPosition.class.getName());
    if (!TextUtils.isEmpty(content)) {
      DragPosition dragPosition = NBSGsonInstrumentation.fromJson(new Gson(), content, DragPosition.class);
      // 保存位置
      updatePosition(dragPosition.left, dragPosition.top, dragPosition.right, dragPosition.bottom);
      // updatePosition runs first so that the onLayout triggered by this call, and any later one,
      // keeps the saved bounds.
      layout(dragPosition.left, dragPosition.top, dragPosition.right, dragPosition.bottom);
    }
  }

  private void scheduleAutoHide() {

    handler.postDelayed(() -> autoHide(), 2000);
  }

  private void updatePosition(int left, int top, int right, int bottom) {
    Log.d(TAG, "updatePosition left = " +left +
        " , top = " + top +
        " , right = " + right +
        " , bottom = " + bottom);

    positionLeft = left;
    positionTop = top;
    positionRight = right;
    positionBottom = bottom;
  }


  /**
   * Cancels the pending hide before saving, so a hide cannot fire after the position is stored.
   */
  public void release() {

    cancelAutoHide();
    savePosition();
  }

  /**
   * From then on onTouchEvent falls through to super, so taps reach the listener registered with
   * super.setOnClickListener.
   */
  public void disableDrag() {

    dragEnabled = false;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    Log.d(TAG, "onLayout changed = " + changed + ", left = " + l + ", top = l " + t + ", right = " + r + ", bottom = " + b);


    // Bounds with any side at 0 or -1 are not enforced, so a position saved flush against the left
    // edge is not re-applied.
    if (positionLeft > 0 && positionTop > 0 && positionRight > 0 && positionBottom > 0) {
      // Re-lays out only when the bounds differ, so the nested layout call finds them equal and
      // stops.
      if (!(positionLeft == l && positionTop == t && positionRight == r && positionBottom == b)) {
        layout(positionLeft, positionTop, positionRight, positionBottom);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // With drag disabled, default handling applies; the custom drag handling below runs only when
    // dragEnabled is true.
    if (!dragEnabled) {
      return super.onTouchEvent(event);
    }

    Log.d(TAG, "onTouchEvent " + event.getAction());
    int parentWidth = ((ViewGroup) getParent()).getWidth();
    int parentHeight = ((ViewGroup) getParent()).getHeight();
    int currentY = (int) event.getRawY();
    int statusBarHeight = BarUtils.getStatusBarHeight();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Clearing the stored bounds stops onLayout from snapping the view back while it is
        // dragged.
        updatePosition(-1, -1, -1, -1);
        cancelAutoHide();
        lastTouchY = currentY;

        downRawX = event.getRawX();
        downRawY = event.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        // Only vertical finger movement moves the view; left and right keep their values, clamped
        // into the parent.
        int offsetY = currentY - lastTouchY;
        int left = getLeft() + 0;
        int right = getRight() + 0;
        if (left < 0) {
          left = 0;
        }
        // 此处必须是父亲宽度-自己宽度，不能是自己的
        if (left > parentWidth - getWidth()) {
          left = parentWidth - getWidth();
        }
        int bottom = getBottom() + offsetY;
        Log.d("aaaaaaa", "bottom = " + bottom);
        Log.d("aaaaaaa", "parentHeight = " + parentHeight);
        int minTop = statusBarHeight;
        // E.g. a 1920 px parent with 55 dp equal to 165 px gives a lowest allowed bottom edge of
        // 1755.
        int maxBottom = parentHeight - bottomMargin;

        // 除去状态栏的高度
        int minHeight = minTop + getHeight();
        if (bottom < minHeight) {
          bottom = minHeight;
        }

        if (bottom > maxBottom) {
          bottom = maxBottom;
        }
        // Top is clamped to the same band as bottom, so for an in-range drag the two still differ
        // by the view height.
        int top = getTop() + offsetY;
        if (top < minTop) {
          top = minTop;
        }
        if (top > maxBottom - getHeight()) {
          top = maxBottom - getHeight();
        }

        // Right is kept between the view's width and the parent's width, matching the clamp on
        // left.
        if (right < getWidth()) {
          right = getWidth();
        }
        if (right > parentWidth) {
          right = parentWidth;
        }

        layout(left, top, right, bottom);
        // Each move is measured from the last event, not from ACTION_DOWN.
        lastTouchY = currentY;
        break;
      case MotionEvent.ACTION_UP:
        // Records the final bounds so later layouts keep them and release() saves them.
        updatePosition(getLeft(), getTop(), getRight(), getBottom());
        if (autoHideEnabled) {
          scheduleAutoHide();
        }

        // 移动超过20是拖拽，否则是点击
        if (Math.abs(event.getRawX() - downRawX) < 20
            && Math.abs(event.getRawY() - downRawY) < 20) {
          clickListener.onClick(this);
        }
        break;
    }
    // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this view.
    return true;
  }

  @Override
  public void setOnClickListener(@Nullable OnClickListener l) {
    this.clickListener = l;
    // Also set on the view, so a tap still clicks through the default handling once drag is
    // disabled.
    super.setOnClickListener(l);
  }

  /**
   * Gson writes and reads these four fields by name as the saved JSON.
   */
  class DragPosition {

    private int left;
    private int top;
    private int right;
    private int bottom;

    public DragPosition(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
    }
  }
}
