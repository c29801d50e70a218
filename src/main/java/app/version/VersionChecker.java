/*
 * Reports to the callback whether the version scene checker allows showing for the running app
 * version and the guide popup rule ids. It calls onSuccess synchronously, with the same check
 * HistoryActivityWatcher makes.
 */
package app.version;

import com.blankj.utilcode.util.AppUtils;

import app.rx.Callback2;
import app.scene.VersionSceneChecker;
import app.guide.popup.GuidePopupManager;

import org.jetbrains.annotations.NotNull;

public final class VersionChecker {
    public void checkAppVersion(@NotNull final Callback2<Boolean> onSuccessListener) {
        onSuccessListener.onSuccess(VersionSceneChecker.instance.shouldShow(AppUtils.getAppVersionName(), GuidePopupManager.INSTANCE.getPopupRuleIds()));
    }
}
