/*
 * Builds five star characters as TextView children in a centred horizontal row, each with a click
 * handler that passes its own index to select. select records the index, recolours the row and
 * tells the listener. Until the first tap the recorded index is -1, which getmSelectedNumber
 * returns as is.
 */
package com.evdanix.cyleria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars; a tap on a star fills it and those before it and reports the stars shown
 * (1..5) and the tapped star's index (0..4).
 */
public class RatingBarView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFE1BB69;
    private static final int COLOR_OFF = 0xFFCCCCCC;
    private OnStarChangeListener listener;
    private int selected = -1;

    public interface OnStarChangeListener {
        void onStarChange(float currentStars, int selectedNumber);
    }

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int index = i;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(28);
            star.setTextColor(COLOR_OFF);
            star.setPadding(8, 0, 8, 0);
            // index is a final copy of i, so each star's handler keeps its own position.
            star.setOnClickListener(v -> select(index));
            addView(star);
        }
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public int getmSelectedNumber() {
        return selected;
    }

    private void select(int index) {
        selected = index;
        // Every child is cast to TextView, so the row must hold only the stars. Stars up to and
        // including the tapped one turn gold and the rest grey. Tapping the third star (index 2)
        // lights three stars and reports 3.0 and 2.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i <= index ? COLOR_ON : COLOR_OFF);
        }
        if (listener != null) {
            listener.onStarChange(index + 1, index);
        }
    }
}
