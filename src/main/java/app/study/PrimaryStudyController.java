package app.study;

import org.jetbrains.annotations.NotNull;

import app.study.mode.StudyMode2;
import app.words.study2.QuestionController;

import norderex.program.PrimaryWordProgram;
import norderex.program.StagedWordProgram;
import norderex.program.NordeRexProgram;

import stage.StageProgressComposer;

/**
 * 主流程
 */
public final class PrimaryStudyController extends StudyProgramController {
    @Override
    @NotNull
    public QuestionController createPrimaryProgram() {
        NordeRexProgram program = new PrimaryWordProgram();
        program.setProgressStrategy(StageProgressComposer.FACTORY.create(getEnvironment().getState().studyMode(), getEnvironment().getState().priorityMode(), false));
        return program;
    }

    @Override
    @NotNull
    public QuestionController createSecondaryProgram() {
        NordeRexProgram program = new StagedWordProgram(StudyMode2.DEFAULT.mainStages());
        program.setProgressStrategy(StageProgressComposer.FACTORY.create(getEnvironment().getState().studyMode(), getEnvironment().getState().priorityMode(), true));
        return program;
    }
}
