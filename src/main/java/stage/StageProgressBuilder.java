/*
 * Contract for turning the study state, the paper's stages and the per-question states into an
 * ordered list of stage progress bars. Single stage providers implement it, and so does
 * StageProgressComposer, which combines several of them.
 */
package stage;

import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper;
import com.evdanix.english.words.business.study.view_bean.QuestionState;
import com.evdanix.english.words.business.study.view_bean.StageProgress;

import java.util.List;

import app.words.study.StudyState;

import org.jetbrains.annotations.NotNull;

public interface StageProgressBuilder {
    @NotNull
    List<StageProgress> buildProgressList(@NotNull StudyState paperStatusProvider,
                                          @NotNull List<WordPaperStageWrapper> stages,
                                          @NotNull List<QuestionState> questionStates);

}
