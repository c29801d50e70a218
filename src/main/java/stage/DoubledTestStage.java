/*
 * Stage provider for the test stage in plan-count form. Its max is twice the capped number of
 * remaining new words, and none are done yet.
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

final class DoubledTestStage implements StageProgressComposer.StageProvider {
    @Override
    @Nullable
    public StageProgress createProgress(@NotNull StudyState paperStatusProvider,
                                        @NotNull List<WordPaperStageWrapper> stages,
                                        @NotNull List<QuestionState> questionStates) {
        // Null when nothing is planned. Plan 30 and learned 24 gives min(6, 10) * 2 = 12, and plan
        // 40 and learned 0 gives min(40, 10) * 2 = 20, so the max never exceeds 20.
        return paperStatusProvider.progress().getPlanWordNum() <= 0
                ? null
                : new StageProgress(StringResources.getString(R.string.words_test_str),
                Math.min(paperStatusProvider.progress().getPlanWordNum() - paperStatusProvider.progress().getPlanLearnedNum(), 10) * 2,
                0);
    }
}
