package norderex.program;

import app.study.mode.StudyMode2;

/**
 * Same fixed arguments as DefaultStudyConfig, but built on the dash mode of
 * StudyMode2.DEFAULT.
 */
public final class AlternateStudyConfig extends NordeRexProgram {

    public AlternateStudyConfig() {
        super(new app.words.study3.NordeRexProgram(StudyMode2.DEFAULT.getDashMode(), null, null, 6, null));
    }
}
