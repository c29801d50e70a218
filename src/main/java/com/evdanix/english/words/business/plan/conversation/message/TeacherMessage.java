/*
 * Chat item for a teacher's line. It only names its layout, exposes itself to the binding as the
 * message variable and keys on its text.
 */
package com.evdanix.english.words.business.plan.conversation.message;

import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.R;
import app.words2.BindingVariables;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TeacherMessage extends AbsMessage {
    @NotNull
    private final String message;

    public TeacherMessage(@NotNull String msg) {
        this.message = msg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.words_item_teacher_message;
    }

    @Override
    public void bind(@Nullable ViewDataBinding binging) {
        if (binging != null) {
            binging.setVariable(BindingVariables.message, this);
        }
    }

    @Override
    @NotNull
    public String getContentKey() {
        // Equal texts give equal keys, as with StudentMessage.
        return this.message;
    }
}
