/*
 * Binds a conversation Option to a single TextView row. The option's description becomes the text,
 * its selected state picks one of two background drawables, and its enabled state picks one of two
 * text colours. setOption stores the value, ORs bit 0x2 into mDirtyFlags under the object's lock,
 * and requests a rebind. executeBindings later takes and clears the bits and writes to the view
 * when 0x2 or 0x4 is set. The constructor ends with invalidateAll, so the first rebind applies
 * defaults even before any option is set.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.evdanix.english.words.R;

import app.words2.BindingVariables;

public class WordsItemOptionBindingImpl extends WordsItemOptionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView0;
    public WordsItemOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for one slot because only the root TextView is bound; with no includes
        // and no id map, bindings[0] is the root itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private WordsItemOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Clears the tag that mapBindings used to locate this view, so it is not matched as a
        // binding target again.
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x4, which the 0x6 mask in
        // executeBindings accepts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x2 is dropped. That is harmless because
                // 0x4 alone makes executeBindings re-read the whole option.
                mDirtyFlags = 4;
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

    /**
     * Routes a variable id to its setter and returns false for any other id. Both known ids cast
     * the value to Option, so a non-null value of another type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.optionState == variableId) {
            setOptionState((com.evdanix.english.words.business.plan.conversation.OptionConversation.Option) variable);
        }
        else if (BindingVariables.option == variableId) {
            setOption((com.evdanix.english.words.business.plan.conversation.OptionConversation.Option) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Lets setVariable report optionState as set, but stores nothing and sets no flag, so calling
     * it never changes the view.
     */
    public void setOptionState(@Nullable com.evdanix.english.words.business.plan.conversation.OptionConversation.Option OptionState) {
        // The option state is not bound by this layout.
    }
    /**
     * Sets 0x2 under the same lock that executeBindings uses to read and clear the flags, so the
     * bit is not lost in a concurrent pass; then notifies the option property and schedules a
     * rebind.
     */
    public void setOption(@Nullable com.evdanix.english.words.business.plan.conversation.OptionConversation.Option Option) {
        this.option = Option;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.option);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step. A setter that runs during binding
        // therefore leaves a fresh bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String optionOptionDes = null;
        boolean optionIsEnabled = false;
        boolean optionIsSelected = false;
        int optionStateSelectedColor = 0;
        android.graphics.drawable.Drawable optionMboundView0DrawableMboundView0AndroidDrawableWordsBgCmainR5MboundView0AndroidDrawableWordsBgGreyf7R5 = null;
        com.evdanix.english.words.business.plan.conversation.OptionConversation.Option option = this.option;
        // 0x6 joins the option bit 0x2 and the invalidateAll bit 0x4; either one means text,
        // background and colour are all recomputed.
        long optionDirtyFlags = dirtyFlags & 0x6L;

        if (optionDirtyFlags != 0) {


                // With a null option the description stays null and both booleans stay false. The
                // row then shows no text, the words_bg_greyf7_r5 background and the words_t3
                // colour.
                if (option != null) {
                    // read option.isSelected
                    optionIsSelected = option.isSelected();
                    // read option.isEnabled
                    optionIsEnabled = option.isEnabled();
                    // read option.optionDes
                    optionOptionDes = option.getOptionDes();
                }
            if(optionDirtyFlags != 0) {
                if(optionIsSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(optionIsEnabled) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read option.isSelected ? @drawable/words_bg_cmain_r5 : @drawable/words_bg_greyf7_r5
                optionMboundView0DrawableMboundView0AndroidDrawableWordsBgCmainR5MboundView0AndroidDrawableWordsBgGreyf7R5 = AppCompatResources.getDrawable(this.mboundView0.getContext(), optionIsSelected ? R.drawable.words_bg_cmain_r5 : R.drawable.words_bg_greyf7_r5);
                // read option.isEnabled ? @color/words_t1 : @color/words_t3
                optionStateSelectedColor = getColorFromResource(mboundView0, optionIsEnabled ? R.color.words_t1 : R.color.words_t3);
        }

        // The view is written only for the same 0x6 mask, and text, background and colour are
        // always written together.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, optionMboundView0DrawableMboundView0AndroidDrawableWordsBgCmainR5MboundView0AndroidDrawableWordsBgGreyf7R5);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, optionOptionDes);
            this.mboundView0.setTextColor(optionStateSelectedColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): option
        flag 2 (0x4L): null
        flag 3 (0x8L): option.isSelected ? @drawable/words_bg_cmain_r5 : @drawable/words_bg_greyf7_r5
        flag 4 (0x10L): option.isSelected ? @drawable/words_bg_cmain_r5 : @drawable/words_bg_greyf7_r5
        flag 5 (0x20L): option.isEnabled ? @color/words_t1 : @color/words_t3
        flag 6 (0x40L): option.isEnabled ? @color/words_t1 : @color/words_t3
    flag mapping end*/
}
