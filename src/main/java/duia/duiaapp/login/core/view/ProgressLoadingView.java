/*
 * Shows a loading indicator by inflating a layout into this frame and spinning its rotor image one
 * full turn counterclockwise, with no end. Each constructor builds the animator and starts it at
 * once. onAttachedToWindow starts it again only if it is not already running, and
 * onDetachedFromWindow cancels it so it does not run while the view is off screen.
 */
package duia.duiaapp.login.core.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import duia.duiaapp.login.R;

/**
 * <pre>
 *     desc   : 定义一个旋转的 ImageView
 * </pre>
 */
public class ProgressLoadingView extends FrameLayout {

    public ProgressLoadingView(@NonNull Context context) {
        super(context);
        startLoadingAnimation();
    }


    public ProgressLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        startLoadingAnimation();
    }


    public ProgressLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startLoadingAnimation();
    }

    /**
     * One turn of 0 to -360 degrees takes 2000 ms at constant speed, given the linear
     * interpolator, so the image turns 180 degrees per second.
     */
    private final int duration = 2000;

    private ObjectAnimator oa;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isStarted check keeps the first attach after construction from restarting an
        // animator the constructor already started.
        if (oa != null && !oa.isStarted()) {
            oa.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (oa != null) {
            oa.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void startLoadingAnimation() {

        View loadingLayout = LayoutInflater.from(getContext()).inflate(R.layout.progress_view_loading, this);

        ImageView rotorIv = loadingLayout.findViewById(R.id.iv_loading_rotor);

        // 装载中 图片旋转的动画
        oa = ObjectAnimator.ofFloat(rotorIv, "rotation", 0f, -360f);

        oa.setInterpolator(new LinearInterpolator());

        // Repeats until the view is detached; attaching again restarts it.
        oa.setRepeatCount(ObjectAnimator.INFINITE);

        oa.setRepeatMode(ObjectAnimator.RESTART);

        oa.setDuration(duration);

        oa.start();
    }

}
