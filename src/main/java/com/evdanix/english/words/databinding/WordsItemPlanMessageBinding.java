/*
 * Abstract binding for the plan message item. It holds the three text views that the implementing
 * class writes to and the bindable PlanMessage. The constructor receives every view in the layout
 * but keeps only these three as fields.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.english.words.business.plan.conversation.message.PlanMessage;
import com.evdanix.english.words.custom_view.PlanWeekView;

public abstract class WordsItemPlanMessageBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDayPerWeekText;
    @NonNull
    public final TextView tvMinPerDayText;
    @NonNull
    public final TextView tvPlanWeeksText;
    /**
     * Assigned through setMessage in WordsItemPlanMessageBindingImpl, which also flags a rebind;
     * executeBindings reads it once per pass.
     */
    @Bindable
    protected PlanMessage mMessage;

    protected WordsItemPlanMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, PlanWeekView pwvPlan, RecyclerView rvSimpleWeekView, TextView tvDay, TextView tvDayPerWeekLabel, TextView tvDayPerWeekText, TextView tvImproveNum, TextView tvMin, TextView tvMinPerDayLabel, TextView tvMinPerDayText, TextView tvPlanTimeLabel, TextView tvPlanWeeksText, TextView tvTimeToExam, TextView tvWeek) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDayPerWeekText = tvDayPerWeekText;
        this.tvMinPerDayText = tvMinPerDayText;
        this.tvPlanWeeksText = tvPlanWeeksText;
    }
}
