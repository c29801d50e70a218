/*
 * Queues the follow-guide dialog fragment on the home fragment at most once per 48 hours.
 * showWxGuide skips the first launch after install and cases where ShareAvailability reports
 * unavailable, then compares now with the time stored under MAIN_PAGE_GUIDE_KEY and, once enough
 * time has passed, stores the new time before handing the fragment to PuwManager.
 */
package guide;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.evdanix.cet.application.tools.OpenAppSP;
import com.evdanix.cet.guide.wx.v657.dialog.super1.FollowWxDF;
import com.evdanix.puwmanager.ManagedPuw;
import com.evdanix.puwmanager.PuwKind;
import com.evdanix.puwmanager.PuwManager;

import app.guide.popup.GuidePopupManager;
import app.constant.LaunchConstants;
import app.check.ShareAvailability;

import org.jetbrains.annotations.NotNull;

/**
 * 关注v 弹窗触发逻辑
 */
public final class FollowWxGuide {

    @NotNull
    public static final FollowWxGuide INSTANCE = new FollowWxGuide();

    private FollowWxGuide() {
    }


    public final void showWxGuide(@NotNull FragmentManager fragmentManager) {
        if (OpenAppSP.INSTANCE.isFirstInstallFirstOpenApp()) {
            return;
        }
        if (!ShareAvailability.isAvailable()) {
            return;
        }
        if (shouldShowGuide()) {
            // The scene id from popup rule 14 is passed into the fragment when it is created.
            int sceneId = GuidePopupManager.INSTANCE.getPopup14Rule().getId();
            FollowWxDF dialogFragment = FollowWxDF.Companion.newInstance(sceneId);
            // Stored when the fragment is queued, so the 48-hour window restarts from queueing,
            // not from when the dialog appears.
            SPUtils.getInstance().put(LaunchConstants.MAIN_PAGE_GUIDE_KEY, TimeUtils.getNowMills());
            PuwManager.getInstance().add(
                    fragmentManager, dialogFragment,
                    FollowWxDF.Companion.getTag(),
                    PuwKind.MP_48_HOURS_GUIDE_WX_OA.getValue(),
                    ManagedPuw.DisplaySpace.HOME_FRAGMENT
            );
        }
    }

    private boolean shouldShowGuide() {
        // A missing key reads as 0, so the first check gives the whole current epoch time and
        // passes; 172800000 ms is 48 hours, so a guide queued 47 hours ago blocks another.
        long guideTimeDiff = TimeUtils.getNowMills() - SPUtils.getInstance().getLong(LaunchConstants.MAIN_PAGE_GUIDE_KEY, 0);
        // 48 hours
        return guideTimeDiff >= 172800000L;
    }
}
