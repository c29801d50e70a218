/*
 * Stage provider for the test stage, counted from every stage after the first and named with the
 * test string.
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

final class TestRangeStage implements StageProgressComposer.StageProvider {
    @Override
    @Nullable
    public StageProgress createProgress(@NotNull StudyState paperStatusProvider,
                                        @NotNull List<WordPaperStageWrapper> stages,
                                        @NotNull List<QuestionState> questionStates) {
        // IntRange(1, 100) covers stage 1 onward and the loop stops at the last real stage. For
        // example, stages of 8, 8 and 5 questions give max 13.
        StageProgress progress = StageProgresses.createRangeProgress(stages, questionStates, new IntRange(1, 100));
        progress.setName(StringResources.getString(R.string.words_test_str));
        return progress;
    }
}
