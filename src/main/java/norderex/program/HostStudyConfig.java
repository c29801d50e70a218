/*
 * Wraps a ReviewNordeRexProgram for the given host study mode, then replaces the progress strategy
 * with a ReviewCountStage once the superclass is constructed.
 */
package norderex.program;

import app.study.mode.StudyMode2;
import app.words.study3.ReviewNordeRexProgram;
import stage.ReviewCountStage;

import org.jetbrains.annotations.NotNull;

public final class HostStudyConfig extends NordeRexProgram {

    public HostStudyConfig(@NotNull StudyMode2 hostStudyMode) {
        super(new ReviewNordeRexProgram(hostStudyMode));
        setProgressStrategy(new ReviewCountStage());
    }
}
