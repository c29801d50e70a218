// Stand-in for RollViewPager (com.jude.rollviewpager, not served on Maven Central): just the members
// the app calls, on the platform and androidx ViewPager.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

/** A row of dots, one drawable for the current page and one for the others. */
public abstract class ShapeHintView extends LinearLayout implements HintView {
    private ImageView[] mDots;
    private Drawable dotNormal;
    private Drawable dotFocus;
    private int lastPosition = 0;
    private int length = 0;

    public ShapeHintView(Context context) {
        super(context);
    }

    public ShapeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Drawable makeNormalDrawable();

    public abstract Drawable makeFocusDrawable();

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        lastPosition = 0;
        setOrientation(HORIZONTAL);
        switch (gravity) {
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
            default:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
        }
        this.length = length;
        mDots = new ImageView[length];
        dotFocus = makeFocusDrawable();
        dotNormal = makeNormalDrawable();
        for (int i = 0; i < length; i++) {
            mDots[i] = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 0, 10, 0);
            mDots[i].setLayoutParams(lp);
            mDots[i].setImageDrawable(dotNormal);
            addView(mDots[i]);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        if (current < 0 || current > length - 1) return;
        mDots[lastPosition].setImageDrawable(dotNormal);
        mDots[current].setImageDrawable(dotFocus);
        lastPosition = current;
    }
}
