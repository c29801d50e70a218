/*
 * Vertical list of option rows, sorted by label, that turns taps into CheckedChangeListener
 * callbacks and long presses into a translation popup. setOptions builds the rows and tags each
 * one with its label, and every lookup here reads that tag back. Long press is enabled only once
 * an answer exists, either at setOptions or through updateOptionStates. While the popup is open,
 * the row shows its translation background; its earlier state waits in checkedState and is
 * restored when the popup is dismissed.
 */
package com.evdanix.cet.listening.exercise.view;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import app.listen.ListenAnswerView;

import cet.listening.ListeningExerciseContract;
import cet.listening.ListeningLayoutHelper;

public class ListeningExerciseOptionRadioGroup extends LinearLayout {
    /**
     * Set by setOptions; the long-press popup looks up its text here by the row's label.
     */
    private HashMap<String, String> translates;
    private CheckedChangeListener checkedListener;
    /**
     * Used only to find a showing bottom sheet that limits the space below a row.
     */
    Fragment hostFragment = null;
    private String checkedLabel;
    /**
     * Holds the row state saved while a popup is open, and -1 after restore.
     */
    private @ColorInt
    int checkedState;

    public ListeningExerciseOptionRadioGroup(Context context, Fragment hostFragment) {
        super(context);
        this.hostFragment = hostFragment;
    }

    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The tag set in setOptions is the option label.
            String optionLabel = (String) v.getTag();
            if (checkedListener != null) {
                checkedListener.onOptionChecked((ListeningExerciseOptionItemView) v, optionLabel);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private View.OnLongClickListener optionLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            NBSActionInstrumentation.onLongClickEventEnter(v, this);
            // Builds a focusable, full-width popup with the option's translation under the row. If
            // the space below the row, reduced by any visible bottom sheet, is smaller than the
            // measured text, it switches to the top layout and moves up. Returning false leaves
            // the long press unconsumed.
            ListeningLayoutHelper listeningLayoutHelper = new ListeningLayoutHelper();
            String optionLabel = (String) v.getTag();
            String translate = translates.get(optionLabel);
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.cet_pop_listening_exercise_translate, null);
            PopupWindow popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            TextView translate_tv = (TextView) contentView.findViewById(R.id.translate_tv);
            translate_tv.setText(translate);
            View triangleView = contentView.findViewById(R.id.triangle_view);
            // Example: a 12px triangle gives a 6px margin, and in the below case yOff = -(12 - 6)
            // = -6, pulling the popup up by half the triangle.
            int triangleHeight = triangleView.getLayoutParams().height;
            int triangleLeftRightMargin = triangleHeight / 2;
            //测量文本所占的宽高
            int measureTextWidth = listeningLayoutHelper.measureTextWidth(getContext(), translate_tv, triangleLeftRightMargin);
            //可用高度>=测量出的文本高度时出现在child下方，否则在child上方
            CetListenAnswerBottomSheetBehavior behavior = getShowingBottomDialogSheetBehavior();
            int availableHeight = listeningLayoutHelper.getAvailableHeight(getContext(), v, behavior);
            int yOff;
            // Example: 300px available against a measured 120 keeps the popup below; 80px
            // available switches it above the row.
            if (availableHeight >= measureTextWidth) {
                yOff = -(triangleHeight - triangleLeftRightMargin);
            } else {
                //在child上方
                View contentTopView = LayoutInflater.from(getContext()).inflate(R.layout.cet_pop_listening_exercise_translate_top, null);
                popupWindow.setContentView(contentTopView);
                TextView translate_tv_top = (TextView) contentTopView.findViewById(R.id.translate_tv);
                translate_tv_top.setText(translate);
                // Example: a measured 120 and a 90px row give yOff = -210, lifting the popup clear
                // of the row.
                yOff = -(measureTextWidth + v.getMeasuredHeight());
            }
            PopupWindowCompat.showAsDropDown(popupWindow, v, 0, yOff, Gravity.BOTTOM);
            // Runs after the popup is shown so that the dismiss listener is set on this popup.
            showTranslatePopup(v,popupWindow);
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }
    };

    private void showTranslatePopup(View view,PopupWindow popupWindow) {
        // The row state must be saved before switching to 4, because state 4 picks its background
        // from the state it replaces.
        if (view instanceof ListeningExerciseOptionItemView) {
            ListeningExerciseOptionItemView itemView = (ListeningExerciseOptionItemView) view;
            checkedState = itemView.getCurrentOptionState();
            itemView.setState(4);
            ListeningExerciseOptionRadioGroup group = this;
            // Dismissal puts the saved state back and resets checkedState to -1.
            popupWindow.setOnDismissListener(()->{
               group.restoreState(itemView); 
            });
        }
    }

    /**
     * Checks the activity's sheet first, then the parent fragment's, and returns a sheet only when
     * it is collapsed or expanded. A missing or detached host, or any other sheet state, gives
     * null. An exception from the activity lookup is printed, and the parent fragment is still
     * checked.
     */
    private CetListenAnswerBottomSheetBehavior getShowingBottomDialogSheetBehavior() {
        if (hostFragment == null || hostFragment.isDetached()) {
            return null;
        }
        try {
            FragmentActivity activity = hostFragment.getActivity();
            if (activity instanceof ListenAnswerView) {
                CetListenAnswerBottomSheetBehavior cetListenAnswerBottomSheetBehavior = ((ListenAnswerView) activity).getBottomSheetBehavior();
                if (cetListenAnswerBottomSheetBehavior != null
                        && (cetListenAnswerBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED
                        || cetListenAnswerBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)) {
                    return cetListenAnswerBottomSheetBehavior;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Fragment parentFragment = hostFragment.getParentFragment();
        if (parentFragment instanceof ListeningExerciseContract) {
            CetListenAnswerBottomSheetBehavior cetListenAnswerBottomSheetBehavior = ((ListeningExerciseContract) parentFragment).getBottomSheetBehavior();
            if (cetListenAnswerBottomSheetBehavior != null
                    && (cetListenAnswerBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED
                    || cetListenAnswerBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)) {
                return cetListenAnswerBottomSheetBehavior;
            }
        }
        return null;
    }


    private void restoreState(ListeningExerciseOptionItemView itemView) {
        itemView.setState(checkedState);
        checkedState = -1;
    }

    public void updateOptionStates(String yourAnswer, String rightAnswer) {
        // An empty answer leaves every row and checkedLabel unchanged.
        if (TextUtils.isEmpty(yourAnswer)) return;
        checkedLabel = yourAnswer;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            String optionLabel = (String) v.getTag();
            ListeningExerciseOptionItemView itemView = (ListeningExerciseOptionItemView) v;
            // Recording an answer turns on long press for every row.
            itemView.setOnLongClickListener(optionLongClickListener);
            // Example: answer "C" with right answer "A" makes row C state 3 and every other row, A
            // included, state 1.
            if (yourAnswer.equals(optionLabel)) {
                if (yourAnswer.equals(rightAnswer)) {
                    itemView.setState(2);
                } else {
                    itemView.setState(3);
                }
            } else {
                itemView.setState(1);
            }
        }

    }

    /**
     * Returns the first row whose tag equals the label, or null if none matches. The label must
     * not be null, since equals is called on it.
     */
    public ListeningExerciseOptionItemView findOptionView(String optionLabel) {
        int count = getChildCount();
        View checkedView = null;
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            String _optionLabel = (String) v.getTag();
            if (optionLabel.equals(_optionLabel)){
                checkedView = v;
                break;
            }

        }
        return (ListeningExerciseOptionItemView) checkedView;
    }


    public void setOptions(HashMap<String, String> options, HashMap<String, String> translates, String checkedLabel, int checkedState) {
        this.checkedLabel = checkedLabel;
        // The TreeMap orders rows by label in natural String order, so labels A, B, C, D appear
        // top to bottom.
        TreeMap<String, String> optionTreeMap = new TreeMap<>(options);
        this.translates = translates;
        Set<String> keys = optionTreeMap.keySet();
        int optionTopMargin = DensityUtils.dp2px(getContext(), 15);

        for (String optionLabel : keys) {
            String content = optionTreeMap.get(optionLabel);
            ListeningExerciseOptionItemView itemView = new ListeningExerciseOptionItemView(getContext());
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = optionTopMargin;
            itemView.setLayoutParams(lp);
            itemView.bindText(optionLabel, content);
            // Only the row matching checkedLabel gets the passed state; every other row gets 1
            // from computeState(null, null).
            if (optionLabel.equals(checkedLabel)) {
                itemView.applyState(checkedState);
            } else {
                itemView.applyState(ListeningExerciseOptionItemView.computeState(null, null));
            }
            itemView.setTag(optionLabel);
            itemView.setOnClickListener(optionClickListener);
            // Long press is enabled only when an answer already exists, so it is unavailable
            // before the first submission.
            if(!TextUtils.isEmpty(this.checkedLabel)){
                itemView.setOnLongClickListener(optionLongClickListener);
            }
            addView(itemView);
        }
    }

    /**
     * Null stops tap callbacks; the fragment passes null while a submission is pending.
     */
    public void setOnCheckedChangeListener(CheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    interface CheckedChangeListener {
        void onOptionChecked(ListeningExerciseOptionItemView view, String optionLabel);
    }
}
