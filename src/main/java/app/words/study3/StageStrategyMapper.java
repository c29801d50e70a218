/*
 * Maps a stage position to the default question strategy; NordeRexProgram uses its shared instance
 * when bit 4 of the default mask is set.
 */
package app.words.study3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import words.feedback.QuestionStrategy;

final class StageStrategyMapper extends Lambda<QuestionStrategy> implements Function1<Integer, QuestionStrategy> {

    public static final StageStrategyMapper instance = new StageStrategyMapper();

    StageStrategyMapper() {
        super(1);
    }

    @Override
    public @NotNull
    QuestionStrategy invoke(@NotNull Integer pos) {
        // Position 0, or any negative value, gets the first-stage strategy, and every position
        // from 1 upward gets the other-stage strategy.
        if (pos < 1) {
            return QuestionStrategy.factory.createFirstStageStrategy();
        } else {
            return QuestionStrategy.factory.createOtherStageStrategy();
        }
    }

}
