/*
 * Queues one of two home-page guide dialogs by how often the app has been opened today: the first
 * opening gets a guide built from popup rule 23, the second one from rule 1. showHomeGuide returns
 * without queueing when sharing is unavailable, on the first launch after install, from the third
 * opening of the day on, or when no user is logged in.
 */
package guide;

import androidx.fragment.app.FragmentManager;

import com.evdanix.cet.application.tools.OpenAppSP;
import com.evdanix.cet.guide.wx.v657.superdf.DFSuper;
import com.evdanix.cet.guide.wx.v6574.MainPage1GuideDF;
import com.evdanix.cet.guide.wx.v6574.MainPage2GuideDF;
import com.evdanix.puwmanager.ManagedPuw;
import com.evdanix.puwmanager.PuwKind;
import com.evdanix.puwmanager.PuwManager;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import app.guide.popup.GuidePopupManager;
import app.guide.popup.SceneConfig;
import app.check.ShareAvailability;

import org.jetbrains.annotations.NotNull;

/**
 * 每日前两次进入首页弹窗 触发逻辑
 */
public final class HomeGuide {

    private void addGuideDialog(FragmentManager manager, DFSuper df) {
        // Both guides are registered under MainPage2GuideDF's tag and the same kind, whichever
        // fragment is passed.
        PuwManager.getInstance().add(
                manager, df, MainPage2GuideDF.Companion.getTag(),
                PuwKind.HOME_PAGE_TWICE_A_DAY_GET_MATERIALS.getValue(),
                ManagedPuw.DisplaySpace.HOME_PAGE
        );
    }

    // first open of the day
    private void showMainPage1Guide(FragmentManager manager) {
        SceneConfig sceneConfig = GuidePopupManager.INSTANCE.getPopup23Rule();
        MainPage1GuideDF df = MainPage1GuideDF.Companion.newInstance(sceneConfig.getId());
        addGuideDialog(manager, df);
    }

    // second open of the day
    private void showMainPage2Guide(FragmentManager manager) {
        SceneConfig sceneConfig = GuidePopupManager.INSTANCE.getPopup1Rule();
        MainPage2GuideDF df = MainPage2GuideDF.Companion.newInstance(sceneConfig.getId());
        addGuideDialog(manager, df);
    }

    public final void showHomeGuide(@NotNull FragmentManager fm) {
        if (!ShareAvailability.isAvailable()) {
            return;
        }
        if (OpenAppSP.INSTANCE.isFirstInstallFirstOpenApp()) {
            return;
        }
        int appNumToday = OpenAppSP.INSTANCE.getTodayOpenAppNum();
        // Checked before login, so a third opening returns here; a count of 0 or below passes but
        // matches no case in the switch below.
        if (appNumToday > 2) {
            return;
        }
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            return;
        }
        // Only 1 and 2 reach a guide; any other count falls through without queueing anything.
        switch (appNumToday) {
            case 1:
                showMainPage1Guide(fm);
                break;
            case 2:
                showMainPage2Guide(fm);
                break;
        }
    }
}
