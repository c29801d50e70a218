/*
 * Counts stage progress from the paper's stages and the flat list of question states. The code
 * indexes the question states as if they are laid out stage after stage, in question order.
 * createDefaultProgress measures against the first stage's size, and createRangeProgress totals
 * the questions of a range of stages.
 */
package stage;

import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper;
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper;
import com.evdanix.english.words.business.study.view_bean.QuestionState;
import com.evdanix.english.words.business.study.view_bean.StageProgress;

import java.util.List;

import kotlin.ranges.IntRange;

public final class StageProgresses {
    public static StageProgress createDefaultProgress(List<WordPaperStageWrapper> stages, List<QuestionState> questionStates) {
        return countFromStages(stages, questionStates);
    }

    public static StageProgress createRangeProgress(List<WordPaperStageWrapper> stages, List<QuestionState> questionStates, IntRange range) {
        return countInRange(stages, questionStates, range);
    }

    private static StageProgress countFromStages(List<WordPaperStageWrapper> stages, List<QuestionState> questionStates) {
        final int first_stage_total = stages.get(0).getQuestions().size();
        final int last_stage_total = stages.get(stages.size() - 1).getQuestions().size();

        int total = first_stage_total;
        // Every first-stage question beyond the size of the last stage starts out counted as done.
        // For example, 10 first-stage and 3 last-stage questions start reviewed at 7.
        int reviewed = total - last_stage_total;

        // Adds the finished ones among the last last_stage_total question states, which form the
        // tail of the list.
        for (int i = 1; i <= last_stage_total; i++) {
            if (questionStates.get(questionStates.size() - i).getAnswerSet().isFinished()) {
                reviewed++;
            }
        }
        if (stages.size() >= 4) {
            // make sure you have 4 or more stage(s)
            int sum = stages.get(0).getQuestions().size() + stages.get(1).getQuestions().size() + stages.get(2).getQuestions().size();
            // Scans the question states after the first three stages' questions. Unfinished ones
            // that have a correct user part also add to reviewed.
            for (int idx = sum; idx < questionStates.size(); idx++) {
                if (!questionStates.get(idx).getAnswerSet().isFinished() && questionStates.get(idx).getAnswerSet().hasCorrectUserPart()) {
                    reviewed++;
                }
            }
        }
        // The name is left blank here and callers set it with setName.
        return new StageProgress("", total, reviewed);
    }

    private static StageProgress countInRange(List<WordPaperStageWrapper> stages, List<QuestionState> questionStates, IntRange range) {
        int index = 0;
        // index skips the question states of the stages before the range. With the range starting
        // at 1 and a first stage of 8 questions, counting starts at state 8.
        if (range.getFirst() > 0) {
            for(int i = 0; i < range.getFirst(); i++ ) {
                index += stages.get(i).getQuestions().size();
            }
        }
        int max = 0;
        int current = 0;
        // The upper bound is also limited by the stage count, which is why TestRangeStage can pass
        // 100 as its last stage.
        for (int i = range.getFirst(); i <= range.getLast() && i < stages.size(); i++) {
            for (WordQuestionWrapper ignored : stages.get(i).getQuestions()) {
                max++;
                // A question counts as done once it has a correct user part, whether or not it is
                // finished.
                if (questionStates.get(index).getAnswerSet().hasCorrectUserPart()) {
                    current++;
                }
                index++;
            }
        }

        return new StageProgress("", max, current);
    }
}
