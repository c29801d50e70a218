/*
 * Writes a teacher message's contentKey into a text view. setTeacherMessage, also reached by
 * setVariable with BindingVariables.message, stores the message and sets bit 0x2. invalidateAll
 * sets bit 0x4. executeBindings tests the mask 0x6 and updates the text when either bit is
 * present.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.english.words.R;

import app.words2.BindingVariables;

public class WordsItemTeacherMessageBindingImpl extends WordsItemTeacherMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The header and arrow images are found by id in slots 2 and 3. The root and the message
        // text are located by binding tags in slots 0 and 1.
        sViewsWithIds.put(R.id.sdv_teacher_header, 2);
        sViewsWithIds.put(R.id.sdv_teacher_message_arrow, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView messageText;

    public WordsItemTeacherMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WordsItemTeacherMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two images go to the superclass, while the text view in slot 1 is kept here as
        // messageText.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Assignment replaces any pending bits, and 0x4 falls
                // inside the 0x6 mask.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for the messageFlag and message ids and false for any other. Wrong value
        // types throw ClassCastException at the casts.
        if (BindingVariables.messageFlag == variableId) {
            setMessageFlag((java.lang.Boolean) variable);
        }
        else if (BindingVariables.message == variableId) {
            setTeacherMessage((com.evdanix.english.words.business.plan.conversation.message.TeacherMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTeacherMessage(@Nullable com.evdanix.english.words.business.plan.conversation.message.TeacherMessage TeacherMessage) {
        // Stored in teacherMessage but announced under BindingVariables.message, the id the layout
        // uses.
        this.teacherMessage = TeacherMessage;
        synchronized(this) {
            // ORed in so that a pending full refresh is kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.message);
        super.requestRebind();
    }

    public void setMessageFlag(@Nullable Boolean MessageFlag) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps a concurrent setter's bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // message
        com.evdanix.english.words.business.plan.conversation.message.TeacherMessage message = this.teacherMessage;
        // message.contentKey
        java.lang.String messageContentKey = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null message the contentKey stays null, which clears the text view.
                if (message != null) {
                    // read message.contentKey
                    messageContentKey = message.getContentKey();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // The contentKey string is set as the text exactly as returned.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, messageContentKey);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): message
        flag 2 (0x4L): null
    flag mapping end*/
}
