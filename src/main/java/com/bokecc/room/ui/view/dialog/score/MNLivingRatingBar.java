/*
 * Draws a row of star ImageViews in a horizontal LinearLayout and keeps a float rating that steps
 * in whole or half stars. The constructor reads the size, padding, start rating, step, count,
 * drawables and clickability from the MyRatingBar attributes. It then builds one star per count,
 * each with a tap handler, and paints the start rating. Both taps and outside callers end in
 * setStar, which notifies any RatingChangeListener, stores the rating and repaints every star.
 * resetStarClicks swaps the tap handlers for empty ones, after which only setStar changes the
 * rating.
 */
package com.bokecc.room.ui.view.dialog.score;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bokecc.room.ui.R;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import utils.SpHelper;

import java.math.BigDecimal;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

public class MNLivingRatingBar extends LinearLayout {
    private float rating;
    private Drawable starFillDrawable;
    private Drawable starEmptyDrawable;
    private Drawable starHalfDrawable;
    private float starImageSize;
    private float starPadding;
    private StepSize stepSize;
    private int starCount;
    private boolean clickable;

    public MNLivingRatingBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRatingBar);
        // The defaults of 20 and 10 are raw pixel values and apply only when the attributes are
        // absent.
        starImageSize = typedArray.getDimension(R.styleable.MyRatingBar_starImageSize, 20f);
        starPadding = typedArray.getDimension(R.styleable.MyRatingBar_starPadding, 10f);
        // The starStep attribute sets the initial rating, which defaults to 1.0.
        rating = typedArray.getFloat(R.styleable.MyRatingBar_starStep, 1.0f);
        // The stepSize attribute must be 0 (Half) or 1 (Full); any other value makes fromValue
        // throw IllegalArgumentException while the view is being inflated.
        stepSize = StepSize.fromValue(typedArray.getInt(R.styleable.MyRatingBar_stepSize, 1));
        starCount = typedArray.getInteger(R.styleable.MyRatingBar_starCount, 5);
        starEmptyDrawable = typedArray.getDrawable(R.styleable.MyRatingBar_starEmpty);
        starFillDrawable = typedArray.getDrawable(R.styleable.MyRatingBar_starFill);
        starHalfDrawable = typedArray.getDrawable(R.styleable.MyRatingBar_starHalf);
        clickable = typedArray.getBoolean(R.styleable.MyRatingBar_clickable, true);
        typedArray.recycle();

        // Each star gets its own handler that captures its ImageView. The stars are added in
        // order, so indexOfChild gives a star's zero-based position.
        for (int i = 0; i < starCount; i++) {
            final ImageView imageView = getStarImageView();
            imageView.setImageDrawable(starEmptyDrawable);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Before changing anything, a tap applies the same two checks as the mark
                    // view: action 8 in the live data blocks it, and a stored per-class value
                    // below 299 blocks it with a toast.
                    if (LVDataTransfer.getInstance().getLvData().containAction(8)){
                        ToastUtils2.showCenter("旁听班级不能打分哦");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    SpHelper spHelper = new SpHelper(context, "duia_living_markTime");
                    long deviceTime = spHelper.getLong(LVDataTransfer.getInstance().getLvData().classID + "");
                    if (deviceTime < 299) {
                        ToastUtils2.showCenter("听课不足五分钟,不能打分哦");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (clickable) {
                        // score ends up as the index of the last star that is at least partly
                        // drawn. A rating of 3.0 gives index 2 after the decrement, 2.5 gives 2,
                        // and 0 gives -1, so any tap counts as beyond it.
                        int score = (int) rating;
                        // The fractional part is computed from decimal strings with BigDecimal, so
                        // 2.5 yields exactly 0.5 and a whole rating yields 0.
                        float residue = new BigDecimal(Float.toString(rating)).subtract(new BigDecimal(
                                Integer.toString((int) rating))).floatValue();
                        if (residue == 0) {
                            score--;
                        }
                        // Tapping past that star fills the stars up to the tapped one, and tapping
                        // an earlier star lowers the rating to end at it. Tapping the last drawn
                        // star does nothing in Full mode.
                        if (indexOfChild(v) > score) {
                            setStar(indexOfChild(v) + 1);
                        } else if (indexOfChild(v) == score) {
                            if (stepSize == StepSize.Full) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            } else {
                                // In Half mode the last star toggles: a half-drawn star becomes
                                // full, otherwise it drops to half. For example, with a rating of
                                // 3.0, a tap on index 2 finds the star full and calls
                                // setStar(2.5); the next tap finds the half drawable and restores
                                // 3.0. The check compares the displayed drawable's constant state
                                // with that of starHalfDrawable.
                                if (imageView.getDrawable().getCurrent().getConstantState().equals(
                                        starHalfDrawable.getConstantState())) {
                                    setStar(indexOfChild(v) + 1);
                                } else {
                                    setStar(indexOfChild(v) + 0.5f);
                                }
                            }
                        } else {
                            setStar(indexOfChild(v) + 1.0f);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            addView(imageView);
        }

        setStar(rating);
    }

    private ImageView getStarImageView() {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(Math.round(starImageSize), Math.round(
                starImageSize));
        linearParams.setMargins(0, 0, Math.round(starPadding), 0);
        imageView.setLayoutParams(linearParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(starEmptyDrawable);
        // A fixed 10 px minimum width and maximum height are applied on top of the square
        // starImageSize layout params.
        int px = 10;
        imageView.setMinimumWidth(px);
        imageView.setMaxHeight(px);

        return imageView;
    }

    // Replaces the star listeners with no-op ones so the shown rating can no longer change
    public void resetStarClicks() {
        for (int i = 0; i < this.getChildCount(); i++) {
            ImageView imageView = (ImageView) this.getChildAt(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Returns the stored rating including any half star; callers that cast it to int drop the
     * half.
     */
    public float getRething() {
        return rating;
    }

    /**
     * Only stores the flag that the tap handlers read; it does not call the View implementation.
     * The class and listening-time toasts still appear while the flag is false.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    private RatingChangeListener ratingChangeListener;

    public void setOnRatingChangeListener(RatingChangeListener onRatingChangeListener) {
        this.ratingChangeListener = onRatingChangeListener;
    }

    /**
     * Expects a value from 0 to starCount. The listener hears the new value before it is stored.
     * Then the first intPart stars are filled, the rest are emptied, and any positive fraction
     * turns star intPart into a half star. For example, 2.3 on five stars gives two full, one half
     * and two empty. Any value above starCount reaches a missing child and throws a
     * NullPointerException.
     */
    public void setStar(float star) {
        if (ratingChangeListener != null) {
            ratingChangeListener.onRatingChange(star);
        }
        this.rating = star;
        int intPart = (int) star;
        float pointPart = new BigDecimal(Float.toString(star)).subtract(new BigDecimal(Integer.toString(intPart)))
                .floatValue();

        int i = 0;
        for (; i < intPart; i++) {
            ImageView imageView = (ImageView) this.getChildAt(i);
            imageView.setImageDrawable(starFillDrawable);
        }

        for (i = intPart; i < starCount; i++) {
            ImageView imageView = (ImageView) this.getChildAt(i);
            imageView.setImageDrawable(starEmptyDrawable);
        }

        if (pointPart > 0) {
            ImageView imageView = (ImageView) this.getChildAt(intPart);
            imageView.setImageDrawable(starHalfDrawable);
        }

    }

    /**
     * The drawable setters only store the value; the stars repaint with it on the next setStar
     * call.
     */
    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public interface RatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    /**
     * Half is 0 and Full is 1, matching the integer stepSize attribute read in the constructor;
     * fromValue maps that integer back to a constant.
     */
    public enum StepSize {

        Half(0), Full(1);

        StepSize(int step) {
            this.value = step;
        }

        int value;

        public static StepSize fromValue(int value) {
            for (StepSize stepSize : StepSize.values()) {
                if (stepSize.value == value) {
                    return stepSize;
                }
            }

            throw new IllegalArgumentException();
        }
    }
}
