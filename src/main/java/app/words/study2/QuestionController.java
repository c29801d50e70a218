/*
 * Contract for a word study flow controller: bind a StudyContext, start, judge and submit answers,
 * and expose the current StudyStage. The nested ControllerFactories singleton holds one
 * ControllerFactory, which picks the controller class for a StudyMode2 by comparing it with the
 * modes on StudyMode2.DEFAULT. The FACTORIES constant gives callers access to that factory.
 */
package app.words.study2;

import app.study.PrimaryStudyController;
import app.study.SecondaryStudyController;
import app.study.mode.StudyMode2;
import app.study.mode.StudyStage;
import app.words.study.StudyContext;

import com.evdanix.english.words.business.study.view_bean.QuestionState;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import words.question.AnswerValue;
import norderex.program.HostStudyConfig;
import norderex.program.NordeRexProgram;
import wrongwords.study.WrongWordsStudy;

/**
 * 答题流程控制器
 */
public interface QuestionController {
    void start2();

    /**
     * 提交答案
     */
    void handleAnswer(@NotNull QuestionState questionState);


    public interface ControllerFactory {

        /**
         * 根据学习模式创建流程控制器
         *
         * @param studyMode 学习模式
         */
        @NotNull
        QuestionController create(@Nullable StudyMode2 studyMode);
    }

    /**
     * Holds a single stateless factory, and every create call builds a new controller.
     */
    public static final class ControllerFactories {

        final static ControllerFactories INSTANCE = new ControllerFactories();

        private final static ControllerFactory FACTORY = new ControllerFactory() {

            @NotNull
            @Override
            public QuestionController create(@Nullable StudyMode2 studyMode) {
                // Modes are compared with Intrinsics.areEqual, which is null-safe, so a null mode
                // reaches the fallback instead of throwing. The dash and standard modes get their
                // own controllers, review mode gets a HostStudyConfig built with that mode, and
                // the error swipe mode gets WrongWordsStudy.
                if (Intrinsics.areEqual(studyMode, StudyMode2.DEFAULT.getDashMode())) {
                    return new PrimaryStudyController();
                } else if (Intrinsics.areEqual(studyMode, StudyMode2.DEFAULT.getStandardMode())) {
                    return new SecondaryStudyController();

                } else if (Intrinsics.areEqual(studyMode, StudyMode2.DEFAULT.getReviewMode())) {
                    return new HostStudyConfig(StudyMode2.DEFAULT.getReviewMode());
                } else if (Intrinsics.areEqual(studyMode, StudyMode2.DEFAULT.getErrorQuestionSwipeMode())) {
                    return new WrongWordsStudy();
                } else if (Intrinsics.areEqual(studyMode, StudyMode2.DEFAULT.getDashNewMode())) {
                    // The two new modes each wrap an app.words.study3.NordeRexProgram built with
                    // their own mode and nulls for the other object arguments.
                    return new NordeRexProgram(new app.words.study3.NordeRexProgram(StudyMode2.DEFAULT.getDashNewMode(), null, null, 6, null));
                } else if (Intrinsics.areEqual(studyMode, StudyMode2.DEFAULT.getStandardNewMode())) {
                    return new NordeRexProgram(new app.words.study3.NordeRexProgram(StudyMode2.DEFAULT.getStandardNewMode(), null, null, 6, null));
                }
                // Any other mode is retried as the default mode. This returns only if
                // getDefaultMode equals one of the six modes above; otherwise the recursion never
                // ends.
                return create(StudyMode2.DEFAULT.getDefaultMode());
            }
        };

        private ControllerFactories() {
        }

        @NotNull
        public final ControllerFactory getFactory() {
            return FACTORY;
        }

    }

    @NotNull
    StudyStage getStudyData();

    void bindEnvironment(@NotNull StudyContext environment);

    void start();

    boolean isAnswerCorrect(@NotNull QuestionState questionState);

    boolean canAdvance(@NotNull AnswerValue answerValue);

    /**
     * Shared instance through which callers reach getFactory().
     */
    @NotNull
    ControllerFactories FACTORIES = ControllerFactories.INSTANCE;
}
