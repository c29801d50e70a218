/*
 * Option row: a FrameLayout holding a 15sp label 14dp from the left and a 13sp text with 36dp side
 * margins and 14dp vertical margins, with a background that shows answer state. States are 1
 * unchecked, 2 right, 3 wrong and 4 showing translation. State 4 picks the translation variant of
 * whatever state it replaces, and the radio group restores the earlier state afterwards. Only
 * state 1 resets the text color.
 */
package com.evdanix.cet.listening.exercise.view;

import app.util.DensityUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.evdanix.cet.R;

public class ListeningExerciseOptionItemView extends FrameLayout {
    TextView labelView;
    TextView translateView;
    String optionLabel;
    /**
     * Stays -1 until the first setState; the radio group reads it before switching to 4.
     */
    private int currentState = -1;

    public ListeningExerciseOptionItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = DensityUtils.dp2px(context, 14);
        labelView = new TextView(context);
        labelParams.gravity = Gravity.CENTER_VERTICAL;
        labelView.setLayoutParams(labelParams);
        labelView.setTextSize(15);
        addView(labelView);

        LayoutParams translateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        translateParams.leftMargin = DensityUtils.dp2px(context, 36);
        translateParams.topMargin = DensityUtils.dp2px(context, 14);
        translateParams.rightMargin = DensityUtils.dp2px(context, 36);
        translateParams.bottomMargin = DensityUtils.dp2px(context, 14);
        translateView = new TextView(context);
        translateView.setLayoutParams(translateParams);
        translateView.setTextSize(13);
        addView(translateView);

    }


    // 1: 未选中, 2: 选对, 3: 选错
    public static int computeState(String checkedLabel, String rightOptionLabel) {
        // A null or empty checked label gives 1 even when rightOptionLabel is also null, so
        // computeState(null, null) yields the unchecked state.
        if (TextUtils.isEmpty(checkedLabel)) {
            return 1;
        } else if (checkedLabel.equals(rightOptionLabel)) {
            return 2;
        } else {
            return 3;
        }
    }

    private void setTextColor(@ColorInt int color) {
        // Colors both text children, the label and the translation.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    public void setState(int state) {
        switch (state) {
            // 0 keeps the background unchanged but still becomes the current state.
            case 0:
                break;
            case 1:
                setBackgroundResource(R.drawable.cet_listening_exercise_option_unchecked);
                setTextColor(getResources().getColor(R.color.cet_listening_exercise_option_default_tv_color));
                break;
            case 2:
                setBackgroundResource(R.drawable.cet_listening_exercise_option_checked_right);
                break;
            case 3:
                setBackgroundResource(R.drawable.cet_listening_exercise_option_checked_error);
                break;
            // Branches on the state before this call, so a second 4 in a row matches no inner case
            // and keeps the background.
            case 4: {
                switch (currentState) {
                    case 1:
                        setBackgroundResource(R.drawable.cet_listening_exercise_option_unchecked_show_translate);
                        break;
                    case 2:
                        setBackgroundResource(R.drawable.cet_listening_exercise_option_checked_right_show_translate);
                        break;
                    case 3:
                        setBackgroundResource(R.drawable.cet_listening_exercise_option_checked_error_show_translate);
                        break;
                }
                break;
            }
        }
        // Recorded for every input, including values no case handles.
        currentState = state;
    }

    public void applyState(int state) {
        setState(state);
    }

    public void bindText(String key, String value) {
        // The key is also the label text, and the radio group stores the same key as the view tag.
        optionLabel = key;
        labelView.setText(key);
        translateView.setText(value);
    }

    public int getCurrentOptionState() {
        return currentState;
    }

    public String getOptionLabel() {
        return optionLabel;
    }
}
