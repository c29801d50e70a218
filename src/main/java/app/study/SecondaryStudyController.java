/*
 * Supplies the two study programs for the secondary flow. The primary program is a
 * DefaultStudyConfig, and the secondary one is a HostStudyConfig built with the standard mode of
 * StudyMode2.DEFAULT. Each program gets a progress provider built from the environment's study
 * mode and priority mode at creation time.
 */
package app.study;

import org.jetbrains.annotations.NotNull;

import app.study.mode.StudyMode2;
import app.words.study2.QuestionController;

import norderex.program.NordeRexProgram;
import norderex.program.HostStudyConfig;
import norderex.program.DefaultStudyConfig;

import stage.StageProgressComposer;

/**
 * 次流程
 */
public final class SecondaryStudyController extends StudyProgramController {
    @Override
    @NotNull
    public QuestionController createPrimaryProgram() {

        NordeRexProgram program = new DefaultStudyConfig();
        // false here and true in createSecondaryProgram is the only difference between the two
        // progress providers.
        program.setProgressStrategy(StageProgressComposer.FACTORY.createProvider(getEnvironment().getStudyState().studyMode(), getEnvironment().getStudyState().priorityMode(), false));
        return program;
    }

    @Override
    @NotNull
    public QuestionController createSecondaryProgram() {
        NordeRexProgram program = new HostStudyConfig(StudyMode2.DEFAULT.getStandardMode());
        program.setProgressStrategy(StageProgressComposer.FACTORY.createProvider(getEnvironment().getStudyState().studyMode(), getEnvironment().getStudyState().priorityMode(), true));
        return program;
    }
}
