/*
 * Decides whether the question's image is shown and exposes the strategy's empty-options check,
 * both derived from one QuestionState. Visibility is computed on first read and then cached, so
 * later changes to the question source do not alter it.
 */
package com.evdanix.english.words.business.study.view_bean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import words.question.QuestionMode;

public final class QuestionImageState {
    @NotNull
    private final Lazy imageVisibleLazy;
    @NotNull
    private final QuestionState questionState;

    private final boolean isTypeShowingImage(QuestionState state) {
        // Only CH2EN and COMPLETION questions show images; every other mode hides the image
        // whatever the URL.
        return state.getQuestionSource().getType() == QuestionMode.CH2EN || state.getQuestionSource().getType() == QuestionMode.COMPLETION;
    }

    public final boolean isImageVisible() {
        return (Boolean)this.imageVisibleLazy.getValue();
    }

    public final boolean isStrategyApplicable() {
        // Delegates to the strategy, passing the whole question state rather than just its
        // options.
        return this.questionState.getStrategy().isOptionsEmpty(this.questionState);
    }

    public QuestionImageState(@NotNull QuestionState questionState) {
        Intrinsics.checkNotNullParameter(questionState, "questionState");
        this.questionState = questionState;
        // The lazy runs computeImageVisible once, on the first isImageVisible call.
        this.imageVisibleLazy = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return computeImageVisible();
            }

            // Visible only with a non-empty image URL, the show flag set and a question type that shows images.
            public final boolean computeImageVisible() {
                CharSequence imgUrl = QuestionImageState.this.questionState.getQuestionSource().getImgUrl();
                boolean visible = false;
                // A null or empty URL short-circuits before the show flag or question type is
                // read.
                if (imgUrl != null && imgUrl.length() != 0 && QuestionImageState.this.questionState.getQuestionSource().getShowImg()) {
                    if (QuestionImageState.this.isTypeShowingImage(QuestionImageState.this.questionState)) {
                        visible = true;
                    }
                }

                return visible;
            }
        }));
    }
}
