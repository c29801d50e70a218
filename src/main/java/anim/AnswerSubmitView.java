/*
 * Contract for a view that shows the current question's state and reports the user's submitted
 * answer through a callback it is given.
 */
package anim;

import com.evdanix.english.words.business.study.view_bean.QuestionState;

import words.question.AnswerValue;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

public interface AnswerSubmitView {

    void setQuestionState(@NotNull QuestionState questionState);

    void setOnAnswerSubmitCallback(@NotNull Function1<? super AnswerValue, Unit> answer);

}
