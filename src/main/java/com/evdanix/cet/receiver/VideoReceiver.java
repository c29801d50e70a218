/*
 * Turns video-module broadcasts into app actions, chosen by the integer "broadcastMeun" extra. The
 * branches cover login, opening a web URL, consultation, sharing with an analytics event, goods
 * ads, WeChat-follow and guide popups, and register-unlock dialogs. Dialogs are shown only on a
 * resumed FragmentActivity. When the guide dialog is dismissed, a version and scene check may set
 * the learning-planner flag and post a refresh event.
 */
package com.evdanix.cet.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cet.R;
import com.evdanix.cet.application.CetSuportLibraryInit;
import com.evdanix.cet.guide.wx.v657.dialog.super1.FollowWxDF;
import com.evdanix.cet.guide.wx.v6574.GuideDF3;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.VideoRefreshEvent;
import com.evdanix.xntongji.XnTongjiUtils;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.view.RegisterUnlockDialog;

import cet.forumjump.ForumJumper;

import java.lang.ref.WeakReference;

import app.guide.popup.GuidePopupManager;
import app.guide.popup.SceneConfig;

import app.helper.AppRouter;
import app.helper.AppUtils2;
import app.helper.ShareHelper2;
import app.helper.StringUtils2;
import helper.VideoNavigator;

import org.greenrobot.eventbus.EventBus;

import pay.clientZfb.PageEventIds;
import pay.freelogin.WapJumpUtils;

import app.scene.VersionSceneChecker;

import abtest.AbTestManager;

/**************************
 * <p>
 * 视频广播调用
 **************************
 */

public class VideoReceiver extends BroadcastReceiver {
    /**
     * This field is created lazily, only in the first menu-5 branch, and reused for later
     * broadcasts on the same receiver instance; the other consult branches create their own local
     * ForumJumper.
     */
    ForumJumper forumJumper;

    @Override
    public void onReceive(Context context, Intent intent) {

        // An empty action is accepted too, as well as the package-specific action. A missing menu
        // extra reads as 0, which matches no branch.
        if (TextUtils.isEmpty(intent.getAction()) || intent.getAction().equals(StringUtils2.concat(context.getPackageName(), ".videoReceiver.action"))) {
            int broadcastMeun = intent.getIntExtra("broadcastMeun", 0);

            // The codes are: 1 opens login, 7 opens a web URL, 2, 5 and 6 run the consult jump, 3
            // shares, 8 opens an ad target, 9 shows the WeChat-follow popup, 10 and 14 unlock by
            // registering, and 20 shows guide dialogs.
            if (broadcastMeun == 1) {
                AppRouter.openLogin(context, "video_index", "r_video");
            } else if (broadcastMeun == 7) {
                //<editor-fold desc="跳转页面">
                String adbannerUrl = intent.getStringExtra("adbannerUrl");
                // Only null is filtered here, so an empty URL is still passed on.
                if (adbannerUrl != null) {
                    AppRouter.getInstance().openWapUrl(context, adbannerUrl);
                }
                //</editor-fold>
            } else if (broadcastMeun == 5) {
                //<editor-fold desc="快速咨询">
                if (forumJumper == null) {
                    forumJumper = new ForumJumper();
                }
                boolean isZixunMode = forumJumper.isZixunMode(context);
                boolean isAppZixunMode = forumJumper.isDefaultZixunMode(context);
                if (isZixunMode) {
                    forumJumper.jumpToFlashSale(context);
                } else if (isAppZixunMode) {
                    VideoNavigator.openCustomerService(context);
                }
                //</editor-fold>
            } else if (broadcastMeun == 3) {
                //<editor-fold desc="分享">
                String shareUrl = intent.getStringExtra("otherUrl");
                String shareText = intent.getStringExtra("shareContent");
                String title = intent.getStringExtra("shareTitle");
                String img = intent.getStringExtra("shareIcon");

                // If either the title or the text is empty, both are replaced. For example, title
                // "X" with empty text ends up with the default title and the default text.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(shareText)) {
                    title = context.getString(R.string.video_share_default_title);
                    shareText = context.getString(R.string.video_share_default_content);
                }

                ShareHelper2.shareLink(context, title, shareText, img, shareUrl);

                //统计：视频分享
                String abTest = AbTestManager.getInstance().getGroupName(true);
                MobclickAgent.onEvent(context, StringUtils2.concat("shipinfenxiang_", abTest));

                //</editor-fold>
            } else if (broadcastMeun == 2) {
                //<editor-fold desc="快速咨询">
                ForumJumper forumJumper = new ForumJumper();
                boolean isZixunMode = forumJumper.isZixunMode(context);
                boolean isAppZixunMode = forumJumper.isDefaultZixunMode(context);
                if (isZixunMode) {
                    forumJumper.jumpToFlashSale(context);
                } else if (isAppZixunMode) {
                    VideoNavigator.openCustomerService(context);
                }
                //</editor-fold>
            } else if (broadcastMeun == 8) {
                //<editor-fold desc="活动广告">
                int adclassify = intent.getIntExtra("adclassify", 3);
                if (adclassify == 3) {
                    String adbannerUrl = intent.getStringExtra("adbannerUrl");
                    if (TextUtils.isEmpty(adbannerUrl)) {
                        return;
                    }
                    // The round trip from string to int and back normalises the id, so "0123" is
                    // passed on as "123".
                    int goodsId = Integer.parseInt(adbannerUrl);

                    WapJumpUtils.jumpToGoodsDetail(context, "" + goodsId,
                            PageEventIds.video.getValue(),
                            AppUtils2.getChannelName(context),
                            "r_splbggzc_goodsregister",
                            false);

                } else if (adclassify == 4) {
                    // Type 4 opens the goods list for the current SKU; other ad types do nothing.
                    WapJumpUtils.jumpToGoodsList(context, SkuHelper.INSTANCE.getSKU_ID_CURRENT(),
                            PageEventIds.video.getValue(),
                            AppUtils2.getChannelName(context),
                            "r_splbggzc_goodsregister",
                            false);

                }
                //</editor-fold>
            } else if (broadcastMeun == 9) {//导学弹层
                // The resumed activity is held through a static weak reference, so the reference
                // and its target are both checked; an activity that is not a FragmentActivity gets
                // no popup.
                WeakReference<Activity> resumedTopActivity = CetSuportLibraryInit.mResumedTopActivity;
                if (resumedTopActivity != null) {
                    Activity mTopActivity = resumedTopActivity.get();
                    if (mTopActivity != null) {
                        if (mTopActivity instanceof FragmentActivity) {
                            // The popup's scene id comes from the popup-19 rule.
                            SceneConfig sceneConfig = GuidePopupManager.INSTANCE.getPopup19Rule();
                            FollowWxDF.Companion.newInstance(sceneConfig.getId())
                                .showDialog(((FragmentActivity) mTopActivity).getSupportFragmentManager());


                        }
                    }
                }

            } else if (broadcastMeun == 5) {
                //<editor-fold desc="快速咨询">
                String crmPosition = intent.getStringExtra("position");
                Log.d("VideoReceiver","crmPosition = ${crmPosition}");
                String serialNumber = XnTongjiUtils.getSerialNumber(context,String.valueOf(System.currentTimeMillis()));
                ForumJumper forumJumper = new ForumJumper();
                boolean isZixunMode = forumJumper.isZixunMode(context);
                boolean isAppZixunMode = forumJumper.isDefaultZixunMode(context);
                if (isZixunMode) {
                    forumJumper.jumpToFlashSale(context);
                } else if (isAppZixunMode) {
                    VideoNavigator.openCustomerService(context);
                }
                //</editor-fold>
            } else if (broadcastMeun == 6) {
                //<editor-fold desc="快速咨询">
                String crmPosition = intent.getStringExtra("position");
                String serialNumber = XnTongjiUtils.getSerialNumber(context,String.valueOf(System.currentTimeMillis()));
                ForumJumper forumJumper = new ForumJumper();
                boolean isZixunMode = forumJumper.isZixunMode(context);
                boolean isAppZixunMode = forumJumper.isDefaultZixunMode(context);
                if (isZixunMode) {
                    forumJumper.jumpToFlashSale(context);
                } else if (isAppZixunMode) {
                    VideoNavigator.openCustomerService(context);
                }
                //</editor-fold>
            } else if (broadcastMeun == 10 || broadcastMeun == 14) {
                //<editor-fold desc="注册解锁">
                Bundle bundle = new Bundle();
                bundle.putInt("sku", SkuHelper.INSTANCE.getSKU_ID_CURRENT());
                bundle.putString("scene", "video_index");
                bundle.putString("position", "r_spbftczc_videoregister");
                if (broadcastMeun == 10) {
                    Activity mTopActivity = CetSuportLibraryInit.mResumedTopActivity.get();
                    if (mTopActivity != null) {
                        if (mTopActivity instanceof FragmentActivity) {
                            RegisterUnlockDialog.getInstance().setJumpType(102, bundle).show(((FragmentActivity) mTopActivity).getSupportFragmentManager(), "");
                        } else {
                            AppRouter.openRegister(mTopActivity, "video_index", "r_spbftczc_videoregister");
                        }
                    }
                } else {
                    Activity mTopActivity = CetSuportLibraryInit.mResumedTopActivity.get();
                    if (mTopActivity != null) {
                        if (mTopActivity instanceof FragmentActivity) {
                            RegisterUnlockDialog.getInstance().setJumpType(101, bundle).show(((FragmentActivity) mTopActivity).getSupportFragmentManager(), null);
                        } else {
                            AppRouter.openRegister(mTopActivity, "video_index", "r_spbftczc_videoregister");
                        }
                    }
                }
                //</editor-fold>
            } else if (broadcastMeun == 20) {
                //<editor-fold desc="统一处理弹出引导弹层">
                int event = intent.getIntExtra("focus_on_lp_scene", 0);
                if (event == 2) {
                    showGuideDialog(GuidePopupManager.INSTANCE.getPopup2Rule().getId());
                } else if (event == 3) {
                    showGuideDialog(GuidePopupManager.INSTANCE.getPopup3Rule().getId());
                }
                //</editor-fold>
            }
        }
    }

    /**
     * Shows the guide dialog only when the top activity exists and is a FragmentActivity.
     */
    private void showGuideDialog(int scene) {
        // This uses ActivityUtils' top activity, not the resumed-activity reference the other
        // branches use; a null result also fails the instanceof check and returns.
        Activity topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (!(topActivity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) topActivity;
        FragmentManager manager = activity.getSupportFragmentManager();
        GuideDF3 dialog = GuideDF3.Companion.newInstance(scene);
        dialog.showDialog(manager);
        // The dismiss listener is attached right after showDialog, so closing the guide runs the
        // version and scene check below.
        dialog.setOnDismissListener(VideoReceiver::onGuideDialogDismissed);
    }

    private static void onGuideDialogDismissed(DialogInterface di) {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();

        // The check takes the current app version name and all popup rule ids. Only a true result
        // sets the learning-planner focus flag and posts the refresh event that the video pages
        // listen for.
        boolean shouldShow = VersionSceneChecker.instance.shouldShow(com.blankj.utilcode.util.AppUtils.getAppVersionName(), GuidePopupManager.INSTANCE.getPopupRuleIds());
        if (shouldShow) {
            VideoTransferHelper.getInstance().setFocusOnLearningPlanner(true);
            EventBus.getDefault().post(new VideoRefreshEvent());
        }
    }
}
