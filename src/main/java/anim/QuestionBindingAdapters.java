/*
 * Data binding adapters that pass a question state and an answer callback from layout attributes
 * to any view implementing AnswerSubmitView. Each adapter checks the view type first, so the same
 * attributes on any other view have no effect. Null values are skipped rather than passed on.
 */
package anim;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.evdanix.english.words.business.study.view_bean.QuestionState;

import words.question.AnswerValue;

import kotlin.jvm.JvmStatic;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

public final class QuestionBindingAdapters {
    private QuestionBindingAdapters() {
    }

    static {
        new QuestionBindingAdapters();
    }

    @JvmStatic
    @BindingAdapter("app:bindQuestionState")
    public static final void bindQuestionState(@NotNull View view, @Nullable QuestionState questionState) {
        if (view instanceof AnswerSubmitView) {
            AnswerSubmitView answerSubmitView = (AnswerSubmitView) view;
            // A null state leaves whatever state the view already holds unchanged.
            if (questionState != null) {
                answerSubmitView.setQuestionState(questionState);
            }
        }
    }

    @JvmStatic
    @BindingAdapter("app:bindUserAnswerCallback")
    public static final void bindUserAnswerCallback(@NotNull View view, @Nullable Function1<? super AnswerValue, Unit> function1) {
        if (view instanceof AnswerSubmitView) {
            AnswerSubmitView answerSubmitView = (AnswerSubmitView) view;
            // Likewise, a null callback keeps the callback that was set before.
            if (function1 != null) {
                answerSubmitView.setOnAnswerSubmitCallback(function1);
            }
        }
    }
}
