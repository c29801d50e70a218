/*
 * Maps a score to a level from 1 to 4 through one shared LevelCalculator instance.
 */
package app.level;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LevelUtils {
    @NotNull
    public static final LevelCalculator calculator = new LevelCalculator(null);

    public static final class LevelCalculator {
        private LevelCalculator() {
        }

        public LevelCalculator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int levelFor(int score) {
            boolean inRange = true;
            if (425 > score || score > 474) {
                inRange = false;
            }
            if (inRange) {
                return 2;
            }
            inRange = true;
            if (475 > score || score > 524) {
                inRange = false;
            }
            // Scores 425–474 give 2 and 475–524 give 3; others give 4 at 525 or above and 1 below
            // 425. For example, 500 gives 3 and 530 gives 4.
            return inRange ? 3 : score >= 425 ? 4 : 1;
        }
    }
}
