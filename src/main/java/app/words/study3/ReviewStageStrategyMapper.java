/*
 * Maps a review stage position to its question strategy, and one shared instance is passed to
 * ReviewNordeRexProgram as its mapper.
 */
package app.words.study3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import words.feedback.QuestionStrategy;

final class ReviewStageStrategyMapper extends Lambda<QuestionStrategy> implements Function1<Integer, QuestionStrategy> {

    public static final ReviewStageStrategyMapper instance = new ReviewStageStrategyMapper();

    ReviewStageStrategyMapper() {
        // Declares the function's arity to the Lambda base as one argument.
        super(1);
    }

    @Override
    public @NotNull
    QuestionStrategy invoke(@NotNull Integer pos) {
        // Position 0, or any negative value, gets the first-stage review strategy, while positions
        // 1, 2 and above share the other-stage strategy.
        if (pos < 1) {
            return QuestionStrategy.factory.createReviewFirstStageStrategy();
        } else {
            return QuestionStrategy.factory.createReviewOtherStageStrategy();
        }
    }

}
