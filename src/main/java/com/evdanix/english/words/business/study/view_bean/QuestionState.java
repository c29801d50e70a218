/*
 * Pairs one question with its stage's strategy and attaches three derived values: the word detail,
 * the AnswerPartSet of attempts and the QuestionImageState. Each is built on first access, and the
 * same instance is returned afterwards. Answer parts added through getAnswerSet therefore last as
 * long as this state does. The image state keeps a reference back to this object and reads the
 * source and strategy through it.
 */
package com.evdanix.english.words.business.study.view_bean;

import com.evdanix.cet.http.bean.WordsDetail;
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import words.feedback.QuestionStrategy;

public final class QuestionState {
    @NotNull
    private final Lazy answerSetLazy;
    @NotNull
    private final Lazy detailLazy;
    @NotNull
    private final Lazy imageStateLazy;
    @NotNull
    private final WordQuestionWrapper questionSource;
    @NotNull
    private final QuestionStrategy strategy;

    @NotNull
    public final AnswerPartSet getAnswerSet() {
        return (AnswerPartSet)this.answerSetLazy.getValue();
    }

    @NotNull
    public final QuestionImageState getImageState() {
        return (QuestionImageState)this.imageStateLazy.getValue();
    }

    @NotNull
    public final WordQuestionWrapper getQuestionSource() {
        return this.questionSource;
    }

    @NotNull
    public final QuestionStrategy getStrategy() {
        return this.strategy;
    }

    @Nullable
    public final WordsDetail getWordDetail2() {
        return (WordsDetail)this.detailLazy.getValue();
    }

    public QuestionState(@NotNull WordQuestionWrapper questionSource, @NotNull QuestionStrategy strategy) {
        Intrinsics.checkNotNullParameter(questionSource, "questionSource");
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        this.questionSource = questionSource;
        this.strategy = strategy;
        // Kotlin's default lazy is synchronized, so each value is created only once even when
        // several threads read it first at the same time.
        this.detailLazy = LazyKt.lazy((Function0)(new Function0() {
            @Nullable
            public final WordsDetail invoke() {
                // The detail may be null; lazy caches that null too, so the source is not asked
                // again.
                return questionSource.getWordDetail();
            }
        }));
        this.answerSetLazy = LazyKt.lazy((Function0)(new Function0() {
            @NotNull
            public final AnswerPartSet invoke() {
                // Built from the source question, so it starts with that question's final user
                // answer when one exists.
                return new AnswerPartSet(QuestionState.this.getQuestionSource());
            }
        }));
        this.imageStateLazy = LazyKt.lazy((Function0)(new Function0() {
            @NotNull
            public final QuestionImageState invoke() {
                return new QuestionImageState(QuestionState.this);
            }
        }));
    }
}
