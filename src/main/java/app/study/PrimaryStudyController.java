/*
 * Supplies the two study programs that StudyProgramController chooses between for the main flow.
 * The primary program is an AlternateStudyConfig, and the secondary one is a HostStudyConfig built
 * with the dash mode of StudyMode2.DEFAULT. Both read the environment's current study mode and
 * priority mode when they are created.
 */
package app.study;

import org.jetbrains.annotations.NotNull;

import app.study.mode.StudyMode2;
import app.words.study2.QuestionController;

import norderex.program.NordeRexProgram;
import norderex.program.HostStudyConfig;
import norderex.program.AlternateStudyConfig;

import stage.StageProgressComposer;

/**
 * 主流程
 */
public final class PrimaryStudyController extends StudyProgramController {
    @Override
    @NotNull
    public QuestionController createPrimaryProgram() {
        NordeRexProgram program = new AlternateStudyConfig();
        // The final false marks the primary program's provider, and the secondary one passes true;
        // that flag is the only difference between the two providers.
        program.setProgressStrategy(StageProgressComposer.FACTORY.createProvider(getEnvironment().getStudyState().studyMode(), getEnvironment().getStudyState().priorityMode(), false));
        return program;
    }

    @Override
    @NotNull
    public QuestionController createSecondaryProgram() {
        NordeRexProgram program = new HostStudyConfig(StudyMode2.DEFAULT.getDashMode());
        program.setProgressStrategy(StageProgressComposer.FACTORY.createProvider(getEnvironment().getStudyState().studyMode(), getEnvironment().getStudyState().priorityMode(), true));
        return program;
    }
}
