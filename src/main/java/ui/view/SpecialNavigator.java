/*
 * Routes taps on special-project entries to the matching screen. Several paths find an entry by
 * its string-resource name through ZhuanXiangRepositoryImpl, using the session sku id and the app
 * type, then open it through AppRouter or SpecialFlutterActivity. One named entry first tries the
 * question-bank history screen when a version and popup-rule check passes, and shows a guide
 * dialog otherwise. The class holds no fields, so any instance behaves the same.
 */
package ui.view;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.zhuanxiang.SpecialFlutterActivity;
import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF;
import com.evdanix.qbank_transfer.QbankTransferHelper;

import app.account.AppInfoUtils;
import app.account.SessionUtils;
import app.guide.popup.GuidePopupManager;
import app.helper.AppRouter;
import app.helper.ExamTypeHelper;
import app.scene.VersionSceneChecker;
import home.feed.ZhuanXiangRepositoryImpl;

public class SpecialNavigator {

    /**
     * Starts from the current top activity, not from a caller-supplied one; the id and name travel
     * as the "itemid" and "name" extras.
     */
    private void openSpecialFlutter(int itemId, String name) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SpecialFlutterActivity.class);
        intent.putExtra("itemid", itemId);
        intent.putExtra("name", name);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    /**
     * Returns true only when the history screen was opened, which tells showGuide to skip its
     * dialog.
     */
    private boolean goHistoryIfQualified(FragmentActivity activity) {
        boolean show = VersionSceneChecker.instance.shouldShow(AppUtils.getAppVersionName(), GuidePopupManager.INSTANCE.getPopupRuleIds());
        if (show) {
            QbankTransferHelper.goHistory(activity);
        }
        return show;
    }

    /**
     * Names are compared with localized string resources, so matching follows the current locale;
     * any other name does nothing.
     */
    public void handleSpecialClick(FragmentActivity activity, String name) {
        if (activity.getString(R.string.cet_main_page_special_project_real_subject_text).equals(name)) {
            showGuide(activity);
        } else if (activity.getString(R.string.cet_main_page_special_project_mokao_text).equals(name)) {
            AppRouter.openLimitTimeExam(activity);
        }
    }


    /**
     * Returns without action when no entry is found or its id is zero or negative; the long sku id
     * is cast to int for the lookup.
     */
    public void openReading() {
        long skuId = SessionUtils.getSkuId(Utils.getApp());
        int productId = AppInfoUtils.getAppType2();
        String target = Utils.getApp().getString(R.string.cet_special_project_read);
        HomeZhuanXiangInfo entity = new ZhuanXiangRepositoryImpl()
                .findZhuanXiangByName((int) skuId, productId, target);
        if (entity == null || entity.getId() <= 0) {
            return;
        }
        AppRouter.openSpecial(ActivityUtils.getTopActivity(), entity.getId(), target);
    }

    /**
     * The history check must run first; only when it opens nothing is the guide dialog shown.
     */
    public void showGuide(FragmentActivity activity) {
        boolean opened = goHistoryIfQualified(activity);
        if (opened) {
            return;
        }
        // The dialog is created for the id of the rule that GuidePopupManager returns from
        // getPopup4Rule.
        int guidePopupId = GuidePopupManager.INSTANCE.getPopup4Rule().getId();
        GuideDF.Companion.newInstance(guidePopupId).showDialog(activity.getSupportFragmentManager());
    }

    /**
     * Checks run in order: from "word", then from "spoken", then the name "听力", then the generic
     * special page. For example, from "spoken" opens the speaking page no matter what the name is.
     */
    public void openCategory(Activity mContext, String from, int itemId, String name) {
        if ("word".equals(from)) {
            int type = ExamTypeHelper.getExamTypeCode(false);
            // When the exam type code is 46, the path is opened through openWxMiniProgramPath
            // instead of the words index.
            if (type == 46) {
                AppRouter.openWxMiniProgramPath(mContext, "/pages/index/classify?type=10");
            } else {
                AppRouter.openWordsIndex(mContext);
            }
        } else if ("spoken".equals(from)) {
            // The speaking page is given the application context rather than the activity.
            AppRouter.openSpeakingPage(mContext.getApplicationContext(), itemId);
        } else if ("听力".equals(name)) {
            openSpecialFlutter(itemId, name);
        } else {
            AppRouter.openSpecial(mContext, itemId, name);
        }
    }

    /**
     * Uses the same lookup as openReading but for the listening entry, and opens it through
     * openSpecialFlutter instead of AppRouter.
     */
    public void openListeningLatest() {
        long skuId = SessionUtils.getSkuId(Utils.getApp());
        int productId = AppInfoUtils.getAppType2();
        String target = Utils.getApp().getString(R.string.cet_special_project_listening);
        HomeZhuanXiangInfo entity = new ZhuanXiangRepositoryImpl()
                .findZhuanXiangByName((int) skuId, productId, target);
        if (entity == null || entity.getId() <= 0) {
            return;
        }
        openSpecialFlutter(entity.getId(), target);
    }
}
