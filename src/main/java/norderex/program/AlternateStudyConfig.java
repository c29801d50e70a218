package norderex.program;

import app.study.mode.StudyMode2;
import app.words.study3.BasicNordeRexProgram;

/**
 * Same fixed arguments as DefaultStudyConfig, but built on the alternate mode of
 * StudyMode2.DEFAULT.
 */
public final class AlternateStudyConfig extends NordeRexProgram {

    public AlternateStudyConfig() {
        super(new BasicNordeRexProgram(StudyMode2.DEFAULT.getAlternateMode(), null, null, 6, null));
    }
}
