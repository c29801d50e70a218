/*
 * Stage provider that takes the whole-paper progress from StageProgresses.createDefaultProgress
 * and names it as the new-words stage. It ignores the plan counts in StudyState.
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

final class NewWordsStage implements StageProgressComposer.StageProvider {
    @Override
    @Nullable
    public StageProgress createProgress(@NotNull StudyState paperStatusProvider,
                                        @NotNull List<WordPaperStageWrapper> stages,
                                        @NotNull List<QuestionState> questionStates) {
        // Total is the first stage's question count, so the stage list must not be empty; get(0)
        // throws on an empty list.
        StageProgress progress = StageProgresses.createDefaultProgress(stages, questionStates);
        progress.setName(StringResources.getString(R.string.words_new_str));
        return progress;
    }
}
