/*
 * Stage provider that counts the new-words stage straight from the paper, using only the first
 * stage's questions. Correctly answered questions count as progress, and the bar is named with the
 * new-words string.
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

import kotlin.ranges.IntRange;

final class NewWordsRangeStage implements StageProgressComposer.StageProvider {
    @Override
    @Nullable
    public StageProgress createProgress(@NotNull StudyState paperStatusProvider,
                                        @NotNull List<WordPaperStageWrapper> stages,
                                        @NotNull List<QuestionState> questionStates) {
        // IntRange(0, 0) limits the count to stage index 0. For example, a first stage of 8
        // questions with 3 having a correct user part gives max 8 and current 3.
        StageProgress progress = StageProgresses.createRangeProgress(stages, questionStates, new IntRange(0, 0));
        progress.setName(StringResources.getString(R.string.words_new_str));
        return progress;
    }
}
