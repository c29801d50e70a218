package norderex.program;

import app.study.mode.StudyMode2;
import app.words.study3.BasicNordeRexProgram;

/**
 * Basic study program using the default mode of StudyMode2.DEFAULT; all other constructor
 * arguments are fixed.
 */
public final class DefaultStudyConfig extends NordeRexProgram {
    public DefaultStudyConfig() {
        super(new BasicNordeRexProgram(StudyMode2.DEFAULT.getDefaultMode(), null, null, 6, null));
    }
}
