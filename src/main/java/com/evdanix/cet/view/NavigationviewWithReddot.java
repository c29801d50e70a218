/*
 * A two-tab header with a red dot on the second tab and an underline image that slides between the
 * tabs. attachActivity has to run before the view is used: it measures the underline bitmap and
 * the screen width to work out the slot offsets, marks tab 1 selected and binds the click streams.
 * A tab click only reports to the TabClickListener and changes no state. The caller then calls
 * animateToTab, which slides the underline and sets which of the two labels is selected.
 */
package com.evdanix.cet.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.disposables.Disposable;

import app.rx.ClickObserver;

import viewclick.RxViewClicks;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class NavigationviewWithReddot extends RelativeLayout {
    private View rootView;
    private ImageView scrollbar;
    private RelativeLayout tab1Layout;
    private RelativeLayout tab2Layout;
    private TextView tab1Text;
    private TextView tab2Text;
    private ImageView redDot2;
    private Animation currentAnimation = null;
    /**
     * Left margin that centres the underline inside the left half of the screen; it is also the
     * starting X applied through the image matrix.
     */
    private int startOffset = 0;
    /**
     * X shift for a third slot, twice tab2Offset; animateToTab uses it when next is 2.
     */
    private int scrollEndX;
    /**
     * X distance from the first slot to the second: one underline width plus two margins.
     */
    private int tab2Offset;
    private Activity hostActivity;
    private int tabWidth;
    private TabClickListener tabClickListener;

    public NavigationviewWithReddot(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.navigationwithreddot, this);
        tab1Layout = rootView.findViewById(R.id.rl_tab1);
        tab2Layout = rootView.findViewById(R.id.rl_tab2);
        tab1Text = rootView.findViewById(R.id.tv_tab1);
        tab2Text = rootView.findViewById(R.id.tv_tab2);
        ImageView redDot1 = rootView.findViewById(R.id.iv_red1);
        redDot2 = rootView.findViewById(R.id.iv_red2);

        scrollbar = rootView.findViewById(R.id.scrollbar);
    }

    /**
     * Each tab's clicks pass through throttleFirst, so the first click is delivered and any
     * further click on that tab within the next 2000 ms is dropped. The listener gets the tab
     * index and whether that tab's label was already selected; clicks arriving before a listener
     * is set are ignored.
     */
    private void bindTabClicks() {

        RxViewClicks.clicks(tab1Layout).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                if (tabClickListener != null) {
                    if (tab1Text.isSelected()) {
                        tabClickListener.onTabClick(0, true);
                    } else {
                        tabClickListener.onTabClick(0, false);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
        RxViewClicks.clicks(tab2Layout).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                if (tabClickListener != null) {
                    if (tab2Text.isSelected()) {
                        tabClickListener.onTabClick(1, true);
                    } else {
                        tabClickListener.onTabClick(1, false);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
    }

    private void selectTab1() {
        tab1Text.setSelected(true);
        tab2Text.setSelected(false);
    }

    private void selectTab2() {
        tab1Text.setSelected(false);
        tab2Text.setSelected(true);
    }

    /**
     * With a 1080 px wide screen and a 200 px underline bitmap: startOffset = (540 - 200) / 2 =
     * 170, tab2Offset = 340 + 200 = 540, scrollEndX = 1080. Each call binds the click handlers
     * again, which adds another pair of subscriptions.
     */
    public void attachActivity(final Activity activity) {
        this.hostActivity = activity;
        Bitmap BmpTabLine = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.qbank_tab);
        tabWidth = BmpTabLine.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        startOffset = (screenWidth / 2 - tabWidth) / 2;
        tab2Offset = startOffset * 2 + tabWidth;
        scrollEndX = tab2Offset * 2;
        Matrix matrix = new Matrix();
        // Places the underline under tab 1. The animations in animateToTab then translate relative
        // to this position.
        matrix.postTranslate(startOffset, 0);
        scrollbar.setImageMatrix(matrix);
        selectTab1();
        bindTabClicks();
    }

    public void hideRedDot() {
        redDot2.setVisibility(GONE);
    }

    public void showRedDot() {
        redDot2.setVisibility(VISIBLE);
    }

    /**
     * Slides the underline from the slot of next to the slot of current and selects current's
     * label. For example, current 1 and next 0 runs from X 0 to tab2Offset (540 in the example
     * above), over 200 ms. Only current values 0 and 1 create a new animation.
     */
    public void animateToTab(int current, int next) {
        switch (current) {
            case 0:
                if (next == 1) {
                    currentAnimation = new TranslateAnimation(tab2Offset, 0, 0, 0);
                } else if (next == 2) {
                    currentAnimation = new TranslateAnimation(scrollEndX, 0, 0, 0);
                }
                selectTab1();
                break;
            case 1:
                if (next == 0) {
                    currentAnimation = new TranslateAnimation(0, tab2Offset, 0, 0);
                } else if (next == 2) {
                    currentAnimation = new TranslateAnimation(scrollEndX, tab2Offset, 0, 0);
                }
                selectTab2();
                break;
            default:
                break;
        }
        currentAnimation.setFillAfter(true); // True:图片停在动画结束位置
        currentAnimation.setDuration(200);
        scrollbar.startAnimation(currentAnimation);
    }

    public void setOntabClick(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Receives the tab index (0 or 1) and whether that tab's label was selected when it was
     * clicked.
     */
    public interface TabClickListener {
        void onTabClick(int tab, boolean isSelected);
    }
}
