/*
 * Chat item for a student's answer. bind stores the layout's message TextView and exposes the
 * message to the binding. getDisplayText then returns the plain text, or for editable messages the
 * text followed by a gap, an edit icon and a click span. Tapping that span calls markChanging on
 * the Conversation listener, if one was given.
 */
package com.evdanix.english.words.business.plan.conversation.message;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.plan.conversation.Conversation;
import app.words2.BindingVariables;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StudentMessage extends AbsMessage {
    @Nullable
    private final Conversation listener;
    private final boolean editable;
    @NotNull
    private final String message;
    /**
     * Null until bind runs; getDisplayText hands it to SpanUtils.
     */
    @Nullable
    private TextView textView;

    public StudentMessage(@NotNull String msg, @Nullable Conversation listener, boolean editable) {
        this.message = msg;
        this.listener = listener;
        this.editable = editable;
    }

    /**
     * Does nothing when no listener was given; the clicked view is not used.
     */
    private static final void onEditClicked(StudentMessage item, View v) {
        Conversation conversation = item.listener;
        if (conversation != null) {
            conversation.markChanging();
        }
    }

    @Override
    public void bind(@Nullable ViewDataBinding binging) {
        View view;
        this.textView = binging != null ? ((view = binging.getRoot()) != null ? (TextView) view.findViewById(R.id.tv_student_message) : null) : null;
        if (binging != null) {
            binging.setVariable(BindingVariables.message, this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.words_item_student_message;
    }

    @Override
    @NotNull
    public String getContentKey() {
        // The key is the text itself, so two student messages with equal text share a key.
        return this.message;
    }

    @NotNull
    public final CharSequence getDisplayText() {
        // Non-editable messages skip span building and do not touch textView.
        if (!this.editable) {
            return this.message;
        }
        SpanUtils spanUtils = SpanUtils.with(this.textView);
        spanUtils.append(this.message);
        // A 6 dp gap, converted to pixels, separates the text from the centered edit icon.
        spanUtils.appendSpace(ConvertUtils.dp2px(6.0f));
        spanUtils.appendImage(R.drawable.words_plan_student_edit_icon, SpanUtils.ALIGN_CENTER);
        // The click span attaches to the segment appended last, which is the icon, without an
        // underline.
        spanUtils.setClickSpan(-1, false, new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                StudentMessage.onEditClicked(StudentMessage.this, it);
            }
        });
        return spanUtils.create();
    }
}
