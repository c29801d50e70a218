/*
 * Abstract binding for a question option row. It keeps the container frame and the icon as public
 * fields and declares four bindable values: question, correct, wrong and answered. The
 * implementing class turns these into text, background, colour and icon visibility. The two
 * animation ImageViews reach the constructor but are not stored.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.bean.word_study.QuestionOption;

public abstract class WordsItemQuestionOptionBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView icon;
    @Bindable
    protected QuestionOption mQuestion;
    @Bindable
    protected Boolean mCorrect;
    @Bindable
    protected Boolean mWrong;
    @Bindable
    protected Boolean mAnswered;

    protected WordsItemQuestionOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ImageView icon, ImageView ivRightAnim, ImageView ivWrongAnim) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
    }
}
