/*
 * Fills a plan message row from one PlanMessage: four strings go into text views, and showMinPlan
 * shows or hides a LinearLayout. Tagged views sit in binding slots 0 to 5, and ten id-only views
 * fill slots 6 to 15 for the superclass constructor. setMessage sets flag 0x1 and invalidateAll
 * sets 0x2. executeBindings takes and clears the flags under the lock and rewrites all five
 * targets when either bit is set. A null message blanks the texts and hides the layout.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.english.words.R;

import app.words2.BindingVariables;

public class WordsItemPlanMessageBindingImpl extends WordsItemPlanMessageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings fills; these slots follow the tagged
     * slots 0 to 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_week, 6);
        sViewsWithIds.put(R.id.tv_plan_time_label, 7);
        sViewsWithIds.put(R.id.tv_day, 8);
        sViewsWithIds.put(R.id.tv_day_per_week_label, 9);
        sViewsWithIds.put(R.id.tv_min, 10);
        sViewsWithIds.put(R.id.tv_min_per_day_label, 11);
        sViewsWithIds.put(R.id.tv_time_to_exam, 12);
        sViewsWithIds.put(R.id.tv_improve_num, 13);
        sViewsWithIds.put(R.id.rv_simple_week_view, 14);
        sViewsWithIds.put(R.id.pwv_plan, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    public WordsItemPlanMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: 0 to 5 for the tagged views and 6 to 15 for the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private WordsItemPlanMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order: tvDayPerWeekText receives
        // bindings[2], tvMinPerDayText bindings[3] and tvPlanWeeksText bindings[1]. Changing the
        // layout tags means updating these indices.
        super(bindingComponent, root, 0
            , (com.evdanix.english.words.custom_view.PlanWeekView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root LinearLayout; slots 4 and 5 are bound views that have no field in the
        // superclass.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Tags are cleared only on the tagged views in slots 0 to 5, since these are the ones
        // mapBindings found by tag.
        this.tvDayPerWeekText.setTag(null);
        this.tvMinPerDayText.setTag(null);
        this.tvPlanWeeksText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 and drops any pending 0x1; this is harmless because executeBindings
                // handles 0x2 exactly like 0x1 and re-reads the whole message.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the message id is recognised; any other id returns false so the caller can tell the
        // variable does not belong to this layout.
        if (BindingVariables.message == variableId) {
            setMessage((com.evdanix.english.words.business.plan.conversation.message.PlanMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable com.evdanix.english.words.business.plan.conversation.message.PlanMessage Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x1 marks the message as changed; executeBindings tests it together with 0x2
            // through the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messagePlanWeeksText = null;
        java.lang.String messageTargetScoreRange = null;
        boolean messageShowMinPlan = false;
        // Reads mMessage once so that all five values in this pass come from the same object.
        com.evdanix.english.words.business.plan.conversation.message.PlanMessage message = mMessage;
        int androidxDatabindingViewDataBindingSafeUnboxMessageShowMinPlanViewVISIBLEViewGONE = 0;
        java.lang.String messageDayPerWeekText = null;
        java.lang.String messageMinPerDayRange = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null message leaves every string null and showMinPlan false, so all texts are
                // cleared and mboundView5 is hidden.
                if (message != null) {
                    // read message.planWeeksText
                    messagePlanWeeksText = message.getPlanWeeksText();
                    // read message.minPerDayRange
                    messageMinPerDayRange = message.getMinPerDayRange();
                    // read message.showMinPlan
                    messageShowMinPlan = message.isShowMinPlan();
                    // read message.targetScoreRange
                    messageTargetScoreRange = message.getTargetScoreRange();
                    // read message.dayPerWeekText
                    messageDayPerWeekText = message.getDayPerWeekText();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(messageShowMinPlan) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read message.showMinPlan ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxMessageShowMinPlanViewVISIBLEViewGONE = messageShowMinPlan ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // mboundView4 shows dayPerWeekText, while the tvDayPerWeekText field receives
            // targetScoreRange.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, messageDayPerWeekText);
            this.mboundView5.setVisibility(androidxDatabindingViewDataBindingSafeUnboxMessageShowMinPlanViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDayPerWeekText, messageTargetScoreRange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMinPerDayText, messageMinPerDayRange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanWeeksText, messagePlanWeeksText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
        flag 2 (0x4L): message.showMinPlan ? View.VISIBLE : View.GONE
        flag 3 (0x8L): message.showMinPlan ? View.VISIBLE : View.GONE
    flag mapping end*/
}
