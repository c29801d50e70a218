// Stand-in for RollViewPager (com.jude.rollviewpager, not served on Maven Central): just the members
// the app calls, on the platform and androidx ViewPager.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A ViewPager that turns its pages on a timer, with a hint view of dots over it. */
public class RollPagerView extends RelativeLayout {
    private final ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private View mHintView;
    private int delay = 3000;
    private int gravity = 1;
    private boolean playing;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mAdapter == null || mAdapter.getCount() <= 1) return;
            int next = (mViewPager.getCurrentItem() + 1) % mAdapter.getCount();
            mViewPager.setCurrentItem(next);
            mHandler.postDelayed(this, delay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        // The attributes reach only RelativeLayout here. The library's own XML attributes for play
        // delay, hint gravity and the like are not read, and no hint view appears until
        // setHintView is called, whereas the library starts with a default dot hint.
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView instanceof HintView) ((HintView) mHintView).setCurrent(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        initHint();
        resume();
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        if (playing) {
            pause();
            resume();
        }
    }

    public void setHintView(HintView hintView) {
        if (mHintView != null) removeView(mHintView);
        mHintView = hintView instanceof View ? (View) hintView : null;
        initHint();
    }

    public void setHintGravity(int gravity) {
        this.gravity = gravity;
        initHint();
    }

    private void initHint() {
        if (mHintView == null) return;
        if (mHintView.getParent() == null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = Util.dip2px(getContext(), 8);
            addView(mHintView, lp);
        }
        ((HintView) mHintView).initView(mAdapter == null ? 0 : mAdapter.getCount(),
                gravity == 0 ? 0 : gravity == 1 ? 1 : 2);
        ((HintView) mHintView).setCurrent(mViewPager.getCurrentItem());
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
        mHandler.removeCallbacks(mTurn);
    }

    public void resume() {
        pause();
        if (mAdapter != null && mAdapter.getCount() > 1 && delay > 0) {
            playing = true;
            mHandler.postDelayed(mTurn, delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
