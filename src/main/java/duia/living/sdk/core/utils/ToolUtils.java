package duia.living.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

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

    /** The app's open activities (the application's own stack, kept by the utility library). */
    public static List<Activity> getActivitiesByApplication(Application application) {
        return ActivityUtils.getActivityList();
    }

    /** Now (ms since 1970) by the server-corrected clock of the live room. */
    public static long getSystemTimeStamp() {
        return duia.living.sdk.core.helper.common.SystemTimeHelper.getInstance().currentTimeMillis();
    }
}
