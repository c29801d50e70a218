/*
 * Saves per-item answer state for a listening exercise, keyed by parent id, and replays it onto
 * option views through the contract given at construction.
 */
package cet.listening;

import app.util.SpUtils;

import android.content.Context;

import com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionItemView;

import app.listening.ListeningExplainState;

public class ListeningExerciseStorage {

    ListeningExerciseContract listener = null;

    public ListeningExerciseStorage(ListeningExerciseContract exerciseListFragment) {
        listener = exerciseListFragment;
    }

    /**
     * 保存答题记录
     */
    public void saveExerciseProgress(Context context, long parentId, long currentItemId, boolean exitWithoutComplete, int currentItemState) {
        // The resume item is recorded only on an incomplete exit, while the item state is saved
        // either way.
        if (exitWithoutComplete) {
            SpUtils.putLong(context, "learning_which_exercise_on_exit", String.valueOf(parentId), currentItemId);
        }
        SpUtils.putInt(context, ListeningExplainState.exitStateKey(parentId), String.valueOf(currentItemId), currentItemState);
    }

    /**
     * 从缓存中查找选项的作答情况
     *
     * @param view 当前试题选项
     */
    public void restoreOptionState(Context context, ListeningExerciseOptionItemView view, long parentId, long currentItemId) {
        // An unsaved item reads as 5, which matches neither branch, so nothing is shown. States 4
        // and 3 both show the result with a null key.
        long state = SpUtils.getInt(context, ListeningExplainState.exitStateKey(parentId), String.valueOf(currentItemId), 5);
        if (state == 4L) {
            listener.showOptionResult(view, null);
        } else if (state == 3L) {
            listener.showOptionResult(view, null);
        }
    }
}
