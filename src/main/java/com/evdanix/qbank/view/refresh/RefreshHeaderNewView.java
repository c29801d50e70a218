/*
 * Supplies a pull-to-refresh header as a ConstraintLayout that stacks a CircleRefreshView and an
 * ImageView. While the user drags, onPulling passes the inverse of the pull fraction to the
 * circle, so the grey disc shrinks as the pull grows. onStateChanged and onStartAnimator swap the
 * picture through Glide for the pulling, ready-to-release and refreshing stages. Most other
 * RefreshHeader callbacks are empty, so the header keeps no state beyond its two child views and
 * the spinner style set in the constructor.
 */
package com.evdanix.qbank.view.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.evdanix.qbank.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

@SuppressLint("RestrictedApi")
public class RefreshHeaderNewView extends ConstraintLayout implements RefreshHeader{

    Context context;
    private SpinnerStyle spinnerStyle;
    private ImageView imageView;
    private CircleRefreshView circleView;

    //按拖动比例反向更新圆形进度
    @Override
    public void onPulling(float percent, int offset, int headerHeight, int extendHeight) {
        // Worked values: a pull of 0 gives 1 (full circle), 0.25 gives 0.75 (a 270° sector), and
        // past 1 the result is negative, which setPercent clamps to 0; once a zero sector has been
        // drawn, those negative values cause no further redraws.
        circleView.setPercent(1 - percent);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
        // Loads the same loading image as the Refreshing state, so whichever callback fires first,
        // the picture is already the loading one.
        Glide.with(context).load(R.drawable.nqbank_iv_refresh_loading).into(imageView);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int headerHeight, int extendHeight) {
    }

    /**
     * The library reads the returned value as the delay in milliseconds before the header closes,
     * so 0 closes it at once.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * Always Translate, set in the constructor, so the header moves with the content instead of
     * being revealed behind it.
     */
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    //根据刷新状态切换图片
    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Any state not listed, such as the finished or idle states, keeps whatever image was
        // loaded last.
        switch (newState) {
            case PullDownToRefresh://用户下拉的过程
                Glide.with(context).load(R.drawable.nqbank_iv_refresh_push_bg).into(imageView);
                break;
            case Refreshing://正在刷新
                Glide.with(context).load(R.drawable.nqbank_iv_refresh_loading).into(imageView);
                break;
            case ReleaseToRefresh://下拉到一定距离，释放刷新。
                Glide.with(context).load(R.drawable.nqbank_iv_refresh_ready).into(imageView);
                break;
            default:
                break;
        }
    }

    /**
     * The stored context is the one every Glide call uses. The circle is added before the image,
     * so the image is drawn on top of it.
     */
    public RefreshHeaderNewView(Context context) {
        super(context);
        this.context = context;
        spinnerStyle = SpinnerStyle.Translate;
        circleView = new CircleRefreshView(context);
        imageView = new ImageView(context);
        addView(circleView);
        addView(imageView);
    }
}
