package com.evdanix.notice.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evdanix.notice.AppResources.IdResources;
import com.evdanix.notice.AppResources.LayoutResources;

public class ProgressLoadingView extends FrameLayout {

  /**
   * One full turn takes 2000 ms.
   */
  private final int duration = 2000;

  private ObjectAnimator rotorAnimator;

  {
    // Runs from the instance initializer, before any constructor body, so the layout is inflated
    // and spinning starts as soon as the view is created. The animator starts before the view is
    // attached; it is cancelled on detach and started again on attach.
    startRotation();
  }

  public ProgressLoadingView(@NonNull Context context) {
    super(context);
  }

  public ProgressLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ProgressLoadingView(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (rotorAnimator != null && !rotorAnimator.isStarted()) {
      rotorAnimator.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (rotorAnimator != null) {
      rotorAnimator.cancel();
    }
    super.onDetachedFromWindow();
  }

  private void startRotation() {
    ImageView rotor = (ImageView) LayoutInflater.from(getContext())
        .inflate(LayoutResources.notice_progress_view_loading, this)
        .findViewById(IdResources.iv_loading_rotor);
    rotorAnimator =
        ObjectAnimator.ofFloat(rotor, "rotation", 0f, -360f);
    rotorAnimator.setInterpolator(new LinearInterpolator());
    rotorAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    // The linear interpolator with RESTART makes the turns join smoothly, since -360 lands on the
    // same angle as 0.
    rotorAnimator.setRepeatMode(ObjectAnimator.RESTART);
    rotorAnimator.setDuration(duration);
    rotorAnimator.start();
  }
}
