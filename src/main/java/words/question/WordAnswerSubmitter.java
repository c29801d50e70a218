/*
 * Sends word answers to the server through the shared repository, plugging into the submission
 * flow of BaseAnswerSubmitter.
 */
package words.question;

import app.words.cache.NordeRexRepository;

import app.words.study.StudyContext;

import com.evdanix.cet.http.bean.BaseModel;
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper;
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper;
import com.evdanix.english.words.business.study.view_bean.QuestionState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WordAnswerSubmitter extends BaseAnswerSubmitter {
    public WordAnswerSubmitter(@Nullable StudyContext studyContext, @NotNull QuestionState questionState, @NotNull String stageTag) {
        // The study context can be null. The state and the stage tag are handed to the base class,
        // which supplies the stageTag later passed to submitAnswer.
        super(studyContext, questionState, stageTag);
    }

    @Override
    @Nullable
    protected Object submitAnswer(
            long questionId, @NotNull WordQuestionWrapper questionWrapper, @NotNull AnswerValue answer, @NotNull String stageTag, @NotNull kotlin.coroutines.Continuation<? super BaseModel<WordAnswerSubmitResultWrapper>> $completion) {
        // Delegates to the repository singleton and passes the continuation through, so the result
        // is either the BaseModel with the submit result or a suspension marker, as in Kotlin
        // suspend calls.
        return NordeRexRepository.Companion.getINSTANCE().submitWordAnswer(questionId, questionWrapper, answer, stageTag, $completion);
    }
}
