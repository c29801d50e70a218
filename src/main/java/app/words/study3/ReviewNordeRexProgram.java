/*
 * A review program that fixes its stage to REVIEW and uses the review strategy mapper. Because the
 * inherited createRenderer only switches NEW programs to TEST, this one always renders REVIEW. It
 * loads a random paper for the word book instead of one chosen by mode code. It submits answers
 * through WordAnswerSubmitter, which is not given the host mode.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import words.question.QuestionPresenter2;
import words.question.WordAnswerSubmitter;

public final class ReviewNordeRexProgram extends NordeRexProgram {

    public ReviewNordeRexProgram(@NotNull StudyMode2 hostMode) {
        // These fixed arguments replace the defaults that the base constructor would otherwise
        // accept.
        super(hostMode, StudyStage.REVIEW, ReviewStageStrategyMapper.instance);
    }

    @Nullable
    @Override
    public Object fetchStageData(@NotNull FullCurrentPlan plan, @NotNull Continuation<? super BaseModel<WordPaperAllStageWrapper<?>>> continuation) {
        // Only the word book id is sent here, so the host mode's code plays no part in which
        // review paper comes back.
        return NordeRexRepository.Companion.getINSTANCE().getRandomQuestionPaper(plan.getWordsBook().getId(), (Continuation) continuation);
    }

    @Override
    public @NotNull QuestionPresenter2 createUserAnswerSubmitter(@NotNull StudyContext environment, int stagePos, @NotNull QuestionState questionState) {
        return new WordAnswerSubmitter(environment, questionState, WordPaperStageWrapper.Companion.stagePos2Tag(stagePos));
    }

}
