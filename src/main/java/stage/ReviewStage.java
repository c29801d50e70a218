/*
 * Stage provider for the review stage. It is built from the plan counts and the review status, not
 * from the question list.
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

final class ReviewStage implements StageProgressComposer.StageProvider {
    @Override
    @Nullable
    public StageProgress createProgress(@NotNull StudyState paperStatusProvider,
                                        @NotNull List<WordPaperStageWrapper> stages,
                                        @NotNull List<QuestionState> questionStates) {
        // With no planned reviews there is no review stage at all.
        if (paperStatusProvider.progress().getPlanReviewNum() <= 0) {
            return null;
        }
        // Once review has ended, max and current both equal the reviewed count, so the bar shows
        // full even if fewer than planned were reviewed. For example, planned 20 and reviewed 15
        // gives 15/15.
        if (paperStatusProvider.reviewStatus() == StudyState.Status.END) {
            return new StageProgress(StringResources.getString(R.string.words_review_str),
                    paperStatusProvider.progress().getPlanReviewedNum(),
                    paperStatusProvider.progress().getPlanReviewedNum());
        }
        // While review is in progress, the bar shows reviewed out of planned, for example 15 of
        // 20.
        if (paperStatusProvider.reviewStatus() == StudyState.Status.LEARNING) {
            return new StageProgress(StringResources.getString(R.string.words_review_str),
                    paperStatusProvider.progress().getPlanReviewNum(),
                    paperStatusProvider.progress().getPlanReviewedNum());
        }
        // Any other status shows the planned total with nothing done.
        return new StageProgress(StringResources.getString(R.string.words_review_str),
                paperStatusProvider.progress().getPlanReviewNum(),
                0);
    }
}
