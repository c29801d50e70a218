/*
 * Screen contract for word study: show one question state, set the current index, and display the
 * word list and the per-stage progress, with every argument declared not null.
 */
package app.words.study;

import com.evdanix.english.words.business.study.view_bean.QuestionState;
import com.evdanix.english.words.business.study.view_bean.StageProgress;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface WordsStudyView {

    void showWord(@NotNull QuestionState wordState);

    void setCurrentIndex(int index);

    void showWordList(@NotNull List<QuestionState> listWord);

    void showStageProgress(@NotNull List<StageProgress> stageProgressList);

}
