/*
 * Stage provider that labels the default whole-paper count as the review stage. The factory uses
 * it in every branch where a review is pending.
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

public final class ReviewCountStage implements StageProgressComposer.StageProvider {
    @Override
    @Nullable
    public StageProgress createProgress(@NotNull StudyState paperStatusProvider,
                                        @NotNull List<WordPaperStageWrapper> stages,
                                        @NotNull List<QuestionState> questionStates) {
        // Same count as NewWordsStage with only the label changed, so any change to
        // createDefaultProgress affects both.
        StageProgress progress = StageProgresses.createDefaultProgress(stages, questionStates);
        progress.setName(StringResources.getString(R.string.words_review_str));
        return progress;
    }
}
