/*
 * Binds the word card detail section by locating 24 views with mapBindings: slot 0 is the root and
 * slots 1 to 23 come from the id table. The layout has no variables or observed fields, so the
 * binding tracks only one dirty bit. The constructor sets that bit through invalidateAll and
 * requests a rebind, and executeBindings clears it without touching any view.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.R;

public class WordsCardDetailInclud2BindingImpl extends WordsCardDetailInclud2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These slot numbers index the bindings array read in the constructor. The size 24 given
        // to mapBindings must stay one above the highest slot, 23.
        sViewsWithIds.put(R.id.before_exam_record_label_layout, 1);
        sViewsWithIds.put(R.id.before_exam_label_tv_bg, 2);
        sViewsWithIds.put(R.id.before_exam_label_tv, 3);
        sViewsWithIds.put(R.id.before_exam_num_tv, 4);
        sViewsWithIds.put(R.id.words_category_before_exam_num_rv, 5);
        sViewsWithIds.put(R.id.before_exam_record_vp_layout, 6);
        sViewsWithIds.put(R.id.before_exam_record_vp, 7);
        sViewsWithIds.put(R.id.before_exam_record_vp_indicator, 8);
        sViewsWithIds.put(R.id.words_group_layout, 9);
        sViewsWithIds.put(R.id.words_group_tv_bg, 10);
        sViewsWithIds.put(R.id.words_group_label_tv, 11);
        sViewsWithIds.put(R.id.words_group_expandable_btn, 12);
        sViewsWithIds.put(R.id.words_group_list_tv, 13);
        sViewsWithIds.put(R.id.words_transform_layout, 14);
        sViewsWithIds.put(R.id.words_transform_tv_bg, 15);
        sViewsWithIds.put(R.id.words_transform_label_tv, 16);
        sViewsWithIds.put(R.id.words_transform_expandable_btn, 17);
        sViewsWithIds.put(R.id.words_transform_list_tv, 18);
        sViewsWithIds.put(R.id.help_memory_image_layout, 19);
        sViewsWithIds.put(R.id.help_memory_image_tv_bg, 20);
        sViewsWithIds.put(R.id.help_memory_image_tv, 21);
        sViewsWithIds.put(R.id.help_memory_image_sdv, 22);
        sViewsWithIds.put(R.id.words_submit_error_tv, 23);
    }
    public WordsCardDetailInclud2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private WordsCardDetailInclud2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order: slot 3 becomes
        // beforeExamLabelTv and slot 2 its background view. Adding or renumbering an id therefore
        // means changing both the table and this call.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7], (com.evdanix.english.words.custom_view.WordsDetailIndicator) bindings[8]
            , (android.widget.FrameLayout) bindings[6], (android.widget.RelativeLayout) bindings[19]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[22], (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20], (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5], (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11], (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[23], (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16], (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[15]
            );
        // rootLayout is already set from slot 0 by the base constructor, so its tag can be cleared
        // here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit that hasPendingBindings reports until executeBindings resets
                // it to 0.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, since the base constructor received a localFieldCount of 0.
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
