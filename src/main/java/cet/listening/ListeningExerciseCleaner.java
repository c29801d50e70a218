/*
 * Clears saved progress for one exercise parent id by resetting its last-exited item to -1 and
 * wiping that parent's state preferences file.
 */
package cet.listening;

import app.util.SpUtils;

import android.content.Context;
import android.content.SharedPreferences;

import app.listening.ListeningExplainState;

public class ListeningExerciseCleaner {

    /**
     * 清除缓存数据
     */
    public void clearExerciseCache(Context context, long parentId) {
        // Overwrites the item id that ListeningExerciseStorage records here on an incomplete exit.
        SpUtils.putLong(context, "learning_which_exercise_on_exit",
                String.valueOf(parentId), -1L);
        SharedPreferences sp = context.getSharedPreferences(ListeningExplainState.exitStateKey(parentId),
                Context.MODE_PRIVATE);
        sp.edit().clear().apply();
    }
}
