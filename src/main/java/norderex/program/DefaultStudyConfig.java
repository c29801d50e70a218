/*
 * Preset program wrapping a NordeRexProgram built on StudyMode2.DEFAULT's default mode, passing 6
 * and nulls otherwise.
 */
package norderex.program;

import app.study.mode.StudyMode2;

public final class DefaultStudyConfig extends NordeRexProgram {
    public DefaultStudyConfig() {
        super(new app.words.study3.NordeRexProgram(StudyMode2.DEFAULT.getDefaultMode(), null, null, 6, null));
    }
}
