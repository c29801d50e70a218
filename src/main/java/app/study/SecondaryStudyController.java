package app.study;

import org.jetbrains.annotations.NotNull;

import app.study.mode.StudyMode2;
import app.words.study2.QuestionController;

import norderex.program.SecondaryWordProgram;
import norderex.program.StagedWordProgram;
import norderex.program.NordeRexProgram;

import stage.StageProgressComposer;

/**
 * 次流程
 */
public final class SecondaryStudyController extends StudyProgramController {
    @Override
    @NotNull
    public QuestionController createPrimaryProgram() {

        NordeRexProgram program = new SecondaryWordProgram();
        program.setProgressStrategy(StageProgressComposer.FACTORY.create(getEnvironment().getState().studyMode(), getEnvironment().getState().priorityMode(), false));
        return program;
    }

    @Override
    @NotNull
    public QuestionController createSecondaryProgram() {
        NordeRexProgram program = new StagedWordProgram(StudyMode2.DEFAULT.subStages());
        program.setProgressStrategy(StageProgressComposer.FACTORY.create(getEnvironment().getState().studyMode(), getEnvironment().getState().priorityMode(), true));
        return program;
    }
}
