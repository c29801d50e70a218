/*
 * Watches activity resumes for the question-bank history screen. When it comes to the front, the
 * watcher asks the version scene checker about the running version and the guide popup rule ids.
 * If showing is not allowed, it finishes every activity and starts the main screen.
 */
package app.version;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.evdanix.cet.activity.main.MainActivity_;

import app.guide.popup.GuidePopupManager;
import app.scene.VersionSceneChecker;

import org.jetbrains.annotations.NotNull;

public final class HistoryActivityWatcher extends com.evdanix.cet.application.tools.ActivityLifecycleCallbacks {

    /**
     * Package-private, so instances are made inside app.version, as VersionCheckInstaller does.
     */
    HistoryActivityWatcher() {
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        super.onActivityResumed(activity);
        // The screen is matched by its fully qualified class name, so renaming or moving that
        // activity makes this check stop matching without any error.
        if (activity.getClass().getName().equals("com.evdanix.qbank.ui.list.QbankHistoryActivity")) {
            final boolean shouldShow = VersionSceneChecker.instance.shouldShow(AppUtils.getAppVersionName(), GuidePopupManager.INSTANCE.getPopupRuleIds());
            if (shouldShow) {
                return;
            }

            // Otherwise restart the app at the main screen
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
            MainActivity_.intentBuilder(activity).start();
        }
    }
}
