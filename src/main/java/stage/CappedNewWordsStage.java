/*
 * Stage provider that reports the new-words stage from plan counts rather than from question
 * states. It caps the remaining new words at ten and shows zero as done.
 */
package stage;

import com.evdanix.english.words.R;
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper;
import com.evdanix.english.words.business.study.view_bean.QuestionState;
import com.evdanix.english.words.business.study.view_bean.StageProgress;

import java.util.List;

import app.viewmodel.StringResources;
import app.words.study.StudyState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CappedNewWordsStage implements StageProgressComposer.StageProvider {
    @Override
    @Nullable
    public StageProgress createProgress(@NotNull StudyState paperStatusProvider,
                                        @NotNull List<WordPaperStageWrapper> stages,
                                        @NotNull List<QuestionState> questionStates) {
        // Returns null when no words are planned. For example, plan 25 and learned 8 gives max
        // min(17, 10) = 10, while plan 12 and learned 5 gives 7. Plan 5 and learned 5 gives max 0,
        // which StageProgressComposer then drops.
        return paperStatusProvider.progress().getPlanWordNum() <= 0
                ? null
                : new StageProgress(
                StringResources.getString(R.string.words_new_str),
                Math.min(paperStatusProvider.progress().getPlanWordNum() - paperStatusProvider.progress().getPlanLearnedNum(), 10),
                0);
    }
}
