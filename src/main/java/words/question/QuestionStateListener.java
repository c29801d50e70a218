/*
 * Defines the callbacks a question view gets about question state, submission results and
 * presenter binding.
 */
package words.question;

import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper;
import com.evdanix.english.words.business.study.view_bean.QuestionState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface QuestionStateListener {
    /**
     * The result can be null, so implementations must handle a submission that came back without a
     * result wrapper.
     */
    void onAnswerSubmitted(@NotNull QuestionState state, @Nullable WordAnswerSubmitResultWrapper result);

    /**
     * Pairs a question state with the presenter that drives it, so the listener can later call
     * isReady or refresh.
     */
    void bindQuestion(@NotNull QuestionState state, @NotNull QuestionPresenter2 presenter);

    void onStateChanged(@NotNull QuestionState state);
}
