package duia.living.sdk.core.utils;

import android.view.ViewGroup;

import duia.living.sdk.core.widget.QuestionPostsView;

/** Small helpers of the live/replay rooms. */
public class ToolUtils {

    /** True when every object given is non-null (and at least one is given). */
    public static boolean NonNull(Object... objects) {
        if (objects == null || objects.length == 0) return false;
        for (Object o : objects) {
            if (o == null) return false;
        }
        return true;
    }

    /** True when the container holds the question panel (so it can be taken out again). */
    public static boolean instanceofQuestionView(ViewGroup container) {
        if (container == null) return false;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof QuestionPostsView) return true;
        }
        return false;
    }
}
