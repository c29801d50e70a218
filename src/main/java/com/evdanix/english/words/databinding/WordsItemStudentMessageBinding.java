/*
 * Abstract binding for a student message row. It declares the bindable StudentMessage and keeps
 * only the name TextView as a field, while the avatar and frame SimpleDraweeView arguments reach
 * the constructor but are not stored.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.business.plan.conversation.message.StudentMessage;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class WordsItemStudentMessageBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;
    @Bindable
    protected StudentMessage mMessage;

    protected WordsItemStudentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDraweeView avatar, SimpleDraweeView frame, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }
}
