/*
 * Binds a student chat message to a list-item layout. The constructor maps the inflated view tree
 * into a four-slot array and passes the two image views and the name text view to the superclass.
 * It then schedules a first bind. setStudentMessage, also reached through setVariable, stores the
 * message, sets a dirty bit and requests a rebind. executeBindings later takes and clears the bits
 * under the object's lock and writes the message's display text into the text view. Because
 * setters and the binding pass share the dirty-bit field, every access to it is synchronized.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.english.words.R;

import app.words2.BindingVariables;

public class WordsItemStudentMessageBindingImpl extends WordsItemStudentMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 2 and 3 are the image views, found
        // by id. Slots 0 and 1, the root and the text view, are located by their binding tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sdv_student_header, 2);
        sViewsWithIds.put(R.id.sdv_student_message_arrow, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public WordsItemStudentMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array: root, text view and two images.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WordsItemStudentMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags used to locate these views during mapping are cleared once the references are
        // held.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Runs a first bind even if no message is ever set, so the text view starts out cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x2, the full-refresh bit. It
                // lies inside the 0x3 mask that executeBindings tests, so the text is rewritten.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.message == variableId) {
            setStudentMessage((com.evdanix.english.words.business.plan.conversation.message.StudentMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStudentMessage(@Nullable com.evdanix.english.words.business.plan.conversation.message.StudentMessage StudentMessage) {
        this.mMessage = StudentMessage;
        synchronized(this) {
            // Bit 0x1 marks the message as changed. It is ORed in so that a pending full refresh
            // is kept.
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the bindable property are told before the rebind is scheduled.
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
        // Copying and resetting under the lock means a setter that runs during this pass sets a
        // fresh bit and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // message
        com.evdanix.english.words.business.plan.conversation.message.StudentMessage message = this.mMessage;
        // message != null
        boolean messageJavaLangObjectNull = false;
        // message.displayText
        java.lang.CharSequence messageDisplayText = null;

        // The mask 0x3 covers both the message-changed bit and the full-refresh bit.
        if ((dirtyFlags & 0x3L) != 0) {

            messageJavaLangObjectNull = (message) != (null);
            // With a null message the display text stays null, so the text view is cleared instead
            // of throwing.
            if (messageJavaLangObjectNull) {

                messageDisplayText = message.getDisplayText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, messageDisplayText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
