/*
 * Sets up the words module. init computes the static IS_NEW_WORDS flag from the default exam type,
 * runs the words module's own init, and installs an AppNavigator in NavigatorHolder that turns
 * each navigation request into a screen, route, dialog or login. checkShowGuideWxDialog works
 * separately: if today's show count for the popup-5 scene is under its daily maximum, it registers
 * a one-shot lifecycle callback that may show a guide dialog on the next resumed activity.
 */
package com.evdanix.cet.application;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ui.view.SpecialNavigator;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.evdanix.cet.activity.ability_evaluation.view.AEIndexActivity;
import com.evdanix.cet.activity.hw_essay_correct.view.ECCGuideActivity;
import com.evdanix.cet.application.tools.ActivityLifecycleCallbacks;
import com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF;
import com.evdanix.cet.guide.wx.v657.dialog.super1.OriginalGuideDF;
import com.evdanix.living_export.APPReflect;

import app.guide.popup.StudyPlanCounter;
import app.guide.popup.SceneConfig;
import app.guide.popup.GuidePopupManager;

import app.helper.ExamTypeHelper;
import app.helper.AppRouter;

import pay.freelogin.WapJumpUtils;

import app.scene.VersionSceneChecker;

import app.navigation.NavigatorHolder;
import app.navigation.AppNavigator;

import app.check.ShareAvailability;

import event.EventBuilder;

public class WordsModuleInit {
    /**
     * Stays false until init runs, and is set true only for default exam types 6 and 7.
     */
    public static boolean IS_NEW_WORDS;

    private void initIsNewWords() {
        switch (ExamTypeHelper.getDefaultExamType()) {
            case 6:
                IS_NEW_WORDS = true;
                break;
            case 7:
                IS_NEW_WORDS = true;
                break;
            default:
                IS_NEW_WORDS = false;
                break;
        }
    }

    public void checkShowGuideWxDialog() {
        // Counts are kept per day, keyed by the yyyyMMdd string of the current time together with
        // the scene id.
        String dayIdentifier = TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        SceneConfig popup5Rule = GuidePopupManager.INSTANCE.getPopup5Rule();
        final int sceneId = popup5Rule.getId();
        int showNum = StudyPlanCounter.INSTANCE.getShowNum(dayIdentifier, sceneId);
        // Example: with a daily maximum of 2, a count of 1 registers the callback and a count of 2
        // does nothing.
        if (showNum < popup5Rule.getMaxShowNumOfADay()) {
            ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(@Nullable Activity activity) {
                    super.onActivityResumed(activity);
                    // The dialog appears only when shouldShow returns false, and either way the
                    // callback unregisters after this first resume. The resumed activity must be a
                    // FragmentActivity, because the cast is unchecked.
                    boolean shouldShow = VersionSceneChecker.instance.shouldShow(AppUtils.getAppVersionName(), GuidePopupManager.INSTANCE.getPopupRuleIds());
                    if (!shouldShow) {
                        GuideDF.Companion.newInstance(sceneId).showDialog(((FragmentActivity) activity).getSupportFragmentManager());
                    }
                    // 只在下一次onResume时处理一次
                    Utils.getApp().unregisterActivityLifecycleCallbacks(this);
                }
            };
            Utils.getApp().registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public void init() {
        initIsNewWords();
        // The words module's own entry: registers its index route (AppRouter.openWordsIndex).
        new app.words2.WordsModuleApplication().init();
        NavigatorHolder.INSTANCE.setNavigator(new AppNavigator() {
            @Override
            public void goToAEIndexActivity() {
                // Starts the screen from the application context and passes the literal "unknown".
                AEIndexActivity.Companion.start(Utils.getApp(), "unknown");
            }

            @Override
            public void goToListenIndexActivity() {
                new SpecialNavigator().openListeningLatest();
            }

            @Override
            public void wordsReportToWxSmallProgram() {
                // Requires the top activity to be a FragmentActivity; the dialog uses the popup-24
                // scene id.
                FragmentManager supportFragmentManager = ((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager();
                int sceneId = GuidePopupManager.INSTANCE.getPopup24Rule().getId();
                OriginalGuideDF.Companion.newInstance(sceneId).showDialog(supportFragmentManager);
            }

            @Override
            public boolean getWxSmallProgramEnable() {
                return ShareAvailability.isAvailable();
            }

            @Override
            public void openWechatSmallProgram() {
                AppRouter.openWxMiniProgram(Utils.getApp());
                APPReflect.shutLivingActivity();
            }

            @Override
            public void goToECCGuideActivity() {
                ActivityUtils.startActivity(ECCGuideActivity.class);
            }

            @Override
            public void goToReadSpecialProjectPage() {
                new SpecialNavigator().openReading();
            }

            @Override
            public void goToGoodsDetailPage(long skuId) {
                // The sku is passed as a string. The context is the top activity when the app is
                // in the foreground and has one, and the application otherwise.
                WapJumpUtils.jumpToGoodsDetail(UtilsBridge.getTopActivityOrApp(),String.valueOf(skuId),"word_index");
            }

            @Override
            public void goToLoginActivity() {
                Bundle bundle = new Bundle();
                // Passed as the extras of the event that startLoginWithParams receives.
                bundle.putString("CET_LOGIN_ACTION_KEY", "TO_WORDS_INDEX");
                EventBuilder eventBuilder = new EventBuilder(Utils.getApp());
                EventBuilder event = eventBuilder.setEventName("word_index").setCategory("r_scrkzc_wordregister").setExtras(bundle);
                AppRouter.startLoginWithParams(event);
            }
        });
    }

}
