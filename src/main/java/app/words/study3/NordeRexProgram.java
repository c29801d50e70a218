/*
 * Supplies the parts the base DataAdapter needs to run one study program. The host mode serves as
 * the data source, and its code picks which question paper to load. The program type, possibly
 * switched to TEST, decides the renderer stage. A position-to-strategy function chooses each
 * stage's question strategy. An answer submitter is created for each question, tagged with its
 * stage. Subclasses change the fetch and submitter behaviour but inherit the renderer and strategy
 * logic.
 */
package app.words.study3;

import app.study.mode.StudyMode2;
import app.study.mode.StudyStage;
import app.words.cache.NordeRexRepository;
import app.words.study.StudyContext;

import com.evdanix.cet.http.bean.BaseModel;
import com.evdanix.english.words.bean.FullCurrentPlan;
import com.evdanix.english.words.bean.word_study.WordPaperAllStageWrapper;
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper;
import com.evdanix.english.words.business.study.view_bean.QuestionState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import words.feedback.QuestionStrategy;
import words.question.QuestionPresenter2;
import words.question.StudyAnswerSubmitter;

public class NordeRexProgram extends norderex.program.NordeRexProgram.DataAdapter {

    private final @NotNull
    StudyMode2 hostMode;
    private final @NotNull
    StudyStage programType;
    private final @NotNull
    Function1<Integer, QuestionStrategy> stageStrategyMapper;

    // Applies the default program type and strategy mapper for the bits set in defaultMask
    public NordeRexProgram(StudyMode2 hostMode, StudyStage programType, Function1 stageStrategyMapper, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 2 of defaultMask replaces programType with NEW, and bit 4 replaces the mapper with
        // StageStrategyMapper; a mask of 6, for example, applies both defaults.
        this(hostMode, (defaultMask & 2) != 0 ? StudyStage.NEW : programType, (defaultMask & 4) != 0 ? StageStrategyMapper.instance : stageStrategyMapper);
    }

    @SuppressWarnings("unchecked")
    public NordeRexProgram(@NotNull StudyMode2 hostMode, @NotNull StudyStage programType, @NotNull Function1<? super Integer, ? extends QuestionStrategy> stageStrategyMapper) {
        this.hostMode = hostMode;
        this.programType = programType;
        // The wildcard function type is narrowed for storage, which holds because only Integer
        // positions are passed in and only QuestionStrategy values are read out.
        this.stageStrategyMapper = (Function1<Integer, QuestionStrategy>) stageStrategyMapper;
    }

    @Override
    public @NotNull
    StudyMode2 createDataSource() {
        return hostMode;
    }

    @Override
    public @NotNull
    StudyStage createRenderer() {
        // A NEW program switches to TEST when the last question of the first stage already has
        // answer options. For example, a 10-question first stage means checking question state 9,
        // so getQuestionStates() must have at least that many entries.
        if (programType == StudyStage.NEW) {
            if (!getStages().isEmpty()) {
                final WordPaperStageWrapper stageWrapper = getStages().get(0);
                int pageQuestions = stageWrapper.getQuestions().size();
                final QuestionState questionState = getQuestionStates().get(pageQuestions - 1);
                if (!questionState.getAnswerSet().getOptions().isEmpty()) {
                    return StudyStage.TEST;
                }
            }
            // A NEW program with no stages, or whose last first-stage question has no options,
            // keeps its NEW type.
            return programType;
        } else {
            return programType;
        }
    }

    @Override
    public @NotNull
    QuestionStrategy createStrategy(int stagePos) {
        // The result for each position comes entirely from the mapper; with the default mapper,
        // position 0 gets the first-stage strategy and every later position the other-stage one.
        return stageStrategyMapper.invoke(stagePos);
    }

    @Override
    public @NotNull
    QuestionPresenter2 createUserAnswerSubmitter(@NotNull StudyContext environment, int stagePos, @NotNull QuestionState questionState) {
        // The stage position is turned into a stage tag, and hostMode is passed along so the
        // submitter knows which study mode produced the answer.
        return new StudyAnswerSubmitter(environment, questionState, WordPaperStageWrapper.Companion.stagePos2Tag(stagePos), hostMode);
    }

    @Nullable
    @Override
    public Object fetchStageData(@NotNull FullCurrentPlan plan, @NotNull Continuation<? super BaseModel<WordPaperAllStageWrapper<?>>> continuation) {
        // Follows the coroutine calling convention: the repository's return value is passed
        // straight back, and createDataSource().getCode() picks the paper for this program's mode.
        return NordeRexRepository.Companion.getINSTANCE().getQuestionPaper(plan.getWordsBook().getId(), createDataSource().getCode(), (Continuation) continuation);
    }

}
