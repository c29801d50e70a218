/*
 * Chooses at start which of two concrete study programs will run, then forwards every
 * question-level call to it. start reads the priority mode and the new and review statuses from
 * the bound environment, and asks the subclass for the primary or the secondary program. It then
 * binds that same environment to the program and starts it. isAnswerCorrect, getStudyData, start2
 * and canAdvance delegate to that program, and before start has run they throw
 * UninitializedPropertyAccessException.
 */
package app.study;

import app.study.mode.StudyStage;
import app.words.StudyPriority;
import app.words.study.StudyState;
import app.words.study2.BaseStudyPresenter;
import app.words.study2.QuestionController;
import com.evdanix.english.words.business.study.view_bean.QuestionState;
import words.question.AnswerValue;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * 学习流程管理
 * 主要工作： 根据内外环境，决定决定真实的学习流程
 */
public abstract class StudyProgramController extends BaseStudyPresenter {
    /**
     * Holds the program picked by the latest start call; it is null until then and is replaced on
     * each later start.
     */
    private QuestionController realProgram;

    private final boolean isNewStatusEnd() {
        return getEnvironment().getStudyState().newStatus() == StudyState.Status.END;
    }

    private final boolean isReviewStatusEnd() {
        return getEnvironment().getStudyState().reviewStatus() == StudyState.Status.END;
    }

    /**
     * The environment is bound before start so the program reads the same study state that was
     * used to choose it.
     */
    private final void startPrimaryProgram() {
        this.realProgram = createPrimaryProgram();
        QuestionController questionController = this.realProgram;
        // A null factory result throws the same exception as an unset realProgram.
        if (questionController != null) {
            questionController.bindEnvironment(getEnvironment());
            QuestionController questionController2 = this.realProgram;
            if (questionController2 != null) {
                questionController2.start();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("realProgram");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("realProgram");
            throw null;
        }
    }

    private final void startSecondaryProgram() {
        this.realProgram = createSecondaryProgram();
        QuestionController questionController = this.realProgram;
        if (questionController != null) {
            questionController.bindEnvironment(getEnvironment());
            QuestionController questionController2 = this.realProgram;
            if (questionController2 != null) {
                questionController2.start();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("realProgram");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("realProgram");
            throw null;
        }
    }

    @NotNull
    public abstract QuestionController createPrimaryProgram();

    @NotNull
    public abstract QuestionController createSecondaryProgram();

    @Override
    public boolean isAnswerCorrect(@NotNull QuestionState questionState) {
        // A null argument fails at once with the Kotlin null-check exception, before the program
        // is consulted.
        Intrinsics.checkNotNullParameter(questionState, "questionState");
        QuestionController questionController = this.realProgram;
        if (questionController != null) {
            return questionController.isAnswerCorrect(questionState);
        }
        Intrinsics.throwUninitializedPropertyAccessException("realProgram");
        throw null;
    }

    @Override
    @NotNull
    public StudyStage getStudyData() {
        QuestionController questionController = this.realProgram;
        if (questionController != null) {
            return questionController.getStudyData();
        }
        Intrinsics.throwUninitializedPropertyAccessException("realProgram");
        throw null;
    }

    @Override
    public void start2() {
        // start2 is forwarded unchanged, so start must already have chosen a program.
        QuestionController questionController = this.realProgram;
        if (questionController != null) {
            questionController.start2();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("realProgram");
            throw null;
        }
    }

    @Override
    public boolean canAdvance(@NotNull AnswerValue userAnswer) {
        Intrinsics.checkNotNullParameter(userAnswer, "userAnswer");
        QuestionController questionController = this.realProgram;
        if (questionController != null) {
            return questionController.canAdvance(userAnswer);
        }
        Intrinsics.throwUninitializedPropertyAccessException("realProgram");
        throw null;
    }

    @Override
    public void start() {
        // With new-learning priority the primary program runs unless new learning has ended while
        // review has not. For example, new END with review not END picks the secondary program;
        // both END, or new not END, picks the primary.
        if (Intrinsics.areEqual(getEnvironment().getStudyState().priorityMode(), StudyPriority.getNewLearning())) {
            if (!isNewStatusEnd() || isReviewStatusEnd()) {
                startPrimaryProgram();
            } else {
                startSecondaryProgram();
            }
        } else if (isReviewStatusEnd()) {
            startPrimaryProgram();
        } else {
            startSecondaryProgram();
        }
    }
}
