/*
 * Defines the hooks a study screen calls for a question: whether it may be skipped, what happens
 * on a right or wrong answer, and whether it has options. Each default method forwards to a static
 * helper in Defaults, so an implementation can override one hook and keep the rest. Factory is a
 * singleton holding one instance per strategy, built when Factory is first loaded. Every getter
 * and stage method hands out that same instance, so each strategy is shared across all questions
 * that use it.
 */
package words.feedback;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

import com.evdanix.english.words.business.study.view_bean.QuestionState;

import app.words.study2.QuestionController;
import app.words.study.StudyContext;
import kotlin.jvm.internal.Intrinsics;

public interface QuestionStrategy {
    @NotNull
    Factory factory = Factory.INSTANCE;

    /**
     * Not skippable unless a strategy overrides this.
     */
    default boolean isSkippable() {
        return Defaults.isSkippable(this);
    }

    default void onAnswerCorrect(@NotNull QuestionState questionState,
                         @NotNull StudyContext environment,
                         @NotNull QuestionController program) {
        Defaults.onAnswerCorrect(this, questionState, environment, program);
    }

    default void onAnswerWrong(@NotNull QuestionState questionState,
                       @NotNull StudyContext environment,
                       @NotNull QuestionController program) {
        Defaults.onAnswerWrong(this, questionState, environment, program);
    }

    default boolean isOptionsEmpty(@NotNull QuestionState questionState) {
        return Defaults.isOptionsEmpty(this, questionState);
    }

    final class Factory {
        /**
         * Backs the factory constant on the interface; the private constructor keeps it the only
         * instance.
         */
        static final Factory INSTANCE = new Factory();
        @NotNull
        private static final QuestionStrategy baseStrategy = new BaseQuestionStrategy();
        @NotNull
        private static final QuestionStrategy choiceStrategy = new ReviewWrongStrategy();
        @NotNull
        private static final QuestionStrategy listenStrategy = new AnimatedWrongStrategy();
        @NotNull
        private static final QuestionStrategy fillStrategy = new TimedFeedbackStrategy();
        @NotNull
        private static final QuestionStrategy reviewStrategy = new ReviewQuestionStrategy();
        /**
         * A separate instance of the same class as reviewStrategy, so the two are distinct
         * objects.
         */
        @NotNull
        private static final QuestionStrategy examStrategy = new ReviewQuestionStrategy();

        private Factory() {
        }

        @NotNull
        public final QuestionStrategy getBaseStrategy() {
            return baseStrategy;
        }

        @NotNull
        public final QuestionStrategy getChoiceStrategy() {
            return choiceStrategy;
        }

        @NotNull
        public final QuestionStrategy getFillStrategy() {
            return fillStrategy;
        }

        @NotNull
        public final QuestionStrategy getReviewStrategy() {
            return reviewStrategy;
        }

        @NotNull
        public final QuestionStrategy getListenStrategy() {
            return listenStrategy;
        }

        @NotNull
        public final QuestionStrategy getExamStrategy() {
            return examStrategy;
        }

        /** First stage of a new-words paper: choice questions. */
        @NotNull
        public final QuestionStrategy createFirstStageStrategy() {
            return choiceStrategy;
        }

        /** Later stages of a new-words paper. */
        @NotNull
        public final QuestionStrategy createOtherStageStrategy() {
            return fillStrategy;
        }

        /**
         * Review papers use reviewStrategy for the first stage and examStrategy for later stages.
         */
        @NotNull
        public final QuestionStrategy createReviewFirstStageStrategy() {
            return reviewStrategy;
        }

        @NotNull
        public final QuestionStrategy createReviewOtherStageStrategy() {
            return examStrategy;
        }
    }

    final class Defaults {
        public static boolean isSkippable(@NotNull QuestionStrategy strategy) {
            // Each helper takes the strategy as an explicit first argument in place of this; any
            // null argument throws before work is done.
            Intrinsics.checkNotNullParameter(strategy, "this");
            return false;
        }
        public static void onAnswerCorrect(@NotNull QuestionStrategy strategy, @NotNull QuestionState questionState, @NotNull StudyContext environment, @NotNull QuestionController program) {
            Intrinsics.checkNotNullParameter(strategy, "this");
            Intrinsics.checkNotNullParameter(questionState, "questionState");
            Intrinsics.checkNotNullParameter(environment, "environment");
            Intrinsics.checkNotNullParameter(program, "program");
            // Hands control back by calling start2 on the controller; QuestionState and
            // StudyContext are only null-checked.
            program.start2();
        }

        public static void onAnswerWrong(@NotNull QuestionStrategy strategy, @NotNull QuestionState questionState, @NotNull StudyContext environment, @NotNull QuestionController program) {
            Intrinsics.checkNotNullParameter(strategy, "this");
            Intrinsics.checkNotNullParameter(questionState, "questionState");
            Intrinsics.checkNotNullParameter(environment, "environment");
            Intrinsics.checkNotNullParameter(program, "program");
            // Makes the same single call as onAnswerCorrect.
            program.start2();
        }

        public static boolean isOptionsEmpty(@NotNull QuestionStrategy strategy, @NotNull QuestionState questionState) {
            Intrinsics.checkNotNullParameter(strategy, "this");
            Intrinsics.checkNotNullParameter(questionState, "questionState");
            // A null or empty options collection both count as empty; e.g. a question with zero
            // options gives true.
            Collection options = questionState.getAnswerSet().getOptions();
            return options == null || options.isEmpty();
        }

    }
}
