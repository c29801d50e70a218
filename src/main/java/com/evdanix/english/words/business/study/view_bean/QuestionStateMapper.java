/*
 * Turns a stage of questions into one QuestionState per question, in the order the stage returns
 * them, and gives each the stage's strategy.
 */
package com.evdanix.english.words.business.study.view_bean;

import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper;
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionStateMapper {
    @NotNull
    public static final List<QuestionState> toQuestionStates(@NotNull WordPaperStageWrapper wrapper) {
        // A null stage fails here, before any question is read.
        Intrinsics.checkNotNullParameter(wrapper, "<this>");
        Iterable<WordQuestionWrapper> questions = wrapper.getQuestions();
        Collection<QuestionState> destination = new ArrayList<>();
        Iterator<WordQuestionWrapper> iterator = questions.iterator();

        while(iterator.hasNext()) {
            WordQuestionWrapper question = iterator.next();
            // getStrategy is called once per question; an empty question list yields an empty
            // ArrayList.
            QuestionState state = new QuestionState(question, wrapper.getStrategy());
            destination.add(state);
        }

        return (List<QuestionState>)destination;
    }
}
