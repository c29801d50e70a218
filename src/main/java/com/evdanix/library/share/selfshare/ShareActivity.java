/*
 * Hosts the share sheet. onCreate reads the items from the ShareConfig singleton, builds a
 * SelfShareView into the root layout and slides its panel up. A tapped item is ignored unless the
 * target platform's app is installed. An installed item that is already checked reports a status
 * change; otherwise the item is shared, after a storage-permission request when ShareUtil says one
 * is needed, and the sheet closes. Cancel, a tap on the empty area and a finished share all close
 * through hideAndFinish, which acts only while shareShown is true. Lifecycle overrides wrap the
 * framework calls with performance-monitoring hooks.
 */
package com.evdanix.library.share.selfshare;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import share.ShareActionListener;
import share.ShareItem;
import share.AppInstallChecker;

import cn.sharesdk.framework.Platform;

import com.evdanix.library.share.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.List;

/**
 * 自定义显示的分享activity
 **/
@NBSInstrumented
public class ShareActivity extends FragmentActivity {
    ViewGroup rootLayout;
    SelfShareView shareView;
    List<ShareItem> shareItems;
    /**
     * Becomes true at the end of showShareView even if adding the view threw, and is cleared by
     * hideAndFinish; it gates that method.
     */
    boolean shareShown = false;
    ShareConfig shareConfig;

    /**
     * Slides the view up from one full height below its place to its place over 300 ms.
     */
    public static void slideIn(View targetView, int duration) {
        AnimationSet mShowAnimation = new AnimationSet(true);
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, -0.0F);

        mHiddenAction.setRepeatMode(Animation.REVERSE);
        mHiddenAction.setDuration(300);

        mShowAnimation.addAnimation(mHiddenAction);
        // The view is made visible before the animation starts, so it is drawn during the slide.
        targetView.setVisibility(View.VISIBLE);
        targetView.startAnimation(mShowAnimation);
    }

    /**
     * Slides the view down by its own height over 300 ms and marks it GONE right after starting
     * the animation.
     */
    public static void slideOut(View targetView, int duration) {
        AnimationSet mHiddenAnimation = new AnimationSet(true);
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);
        mHiddenAction.setDuration(300);

        mHiddenAnimation.addAnimation(mHiddenAction);
        targetView.startAnimation(mHiddenAnimation);
        targetView.setVisibility(View.GONE);
    }

    private void showShareView() {
        // Without a config there are no items to show, so the sheet is not built and shareShown
        // stays false, which leaves hideAndFinish a no-op.
        if (shareConfig == null) {
            return;
        }
        // The view is built once and reused if showShareView runs again.
        if (shareView == null) {
            shareView = new SelfShareView(this, shareItems, new SelfShareView.ShareItemListener() {
                @Override
                public void onItemSelected(int position) {
                    // The platform is looked up by the item's description. If its app is not
                    // installed, the tap is ignored and the sheet stays open.
                    boolean isInstalled = new AppInstallChecker().isPlatformInstalled(getApplicationContext() , shareItems.get(position).getDescription());
                    if(!isInstalled){
                        return;
                    }
                    // A checked item is not shared; its position goes to the config's shareHelper
                    // and the sheet closes.
                    if (shareItems.get(position).isChecked()) {
                        if(shareConfig!= null&&shareConfig.shareHelper != null){
                            shareConfig.shareHelper.onStatusChanged(position);
                        }
                        hideAndFinish();
                        return;
                    }

                    ShareItem item = shareItems.get(position);

                    // 对于保存图片等需要读写权限的操作，需要进行权限判断
                    if (ShareUtil.shouldRequestPermission(shareConfig, item)) {

                        // The request runs on the current top activity. On grant the item is
                        // shared and the sheet closes. On denial the sheet stays open, and a
                        // permanent denial shows the settings dialog without calling back.
                        PermissionHelper2.requestStorageFromTopActivity(new PermissionHelper2.PermissionCallback() {
                            @Override
                            public void onResult(boolean granted) {
                                if(granted){
                                    shareTo(shareConfig, item);
                                    hideAndFinish();
                                }
                            }
                        });
                    } else {
                        shareTo(shareConfig, item);
                        hideAndFinish();
                    }
                }

                @Override
                public void onCancel() {
                    hideAndFinish();
                }
            });
        }

        // addView throws if the child already has a parent, so the view is detached first; this
        // removes every child of that old parent.
        ViewGroup parent = (ViewGroup) shareView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        try {
            rootLayout.setVisibility(View.VISIBLE);
            rootLayout.clearAnimation();
            rootLayout.addView(shareView);

            // Only the inner panel slides; the outer frame fills the root layout.
            slideIn(shareView.getPortraitView(), 0);

            // A tap on the frame that no child handles closes the sheet.
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //空布局点击关闭分享
                    hideAndFinish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SelfModuleShare", ">>>>>>>>>分享sdk有问题，联系张三解决，谢谢>>>>>>>>>>>>");
        }
        shareShown = true;
    }


    /**
     * 执行分享功能
     */
    private void shareTo(@NonNull final ShareConfig shareConfig, @NonNull ShareItem item) {
        // ShareUtil performs the share; completion and cancellation are relayed to the config's
        // listener only when one is set.
        ShareUtil.shareItem(getApplicationContext(), shareConfig, item, new ShareActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (shareConfig != null && shareConfig.listener != null)
                    shareConfig.listener.onComplete(platform, i, hashMap);
            }

            @Override
            public void onCancel() {
                if (shareConfig != null && shareConfig.listener != null) {
                    shareConfig.listener.onCancel();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duia_share_activity_share);
        // rootLayout must be found before showShareView, which adds the sheet to it.
        rootLayout = findViewById(R.id.r_parent);

        shareConfig = ShareConfig.getInstance();
        if(shareConfig != null) {
            // With no config, shareItems stays null and showShareView returns at once.
            shareItems = shareConfig.getPlatformItems();
        }

        showShareView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void hideAndFinish() {
        // Makes repeated calls harmless: a second tap after the first close finds shareShown false
        // and returns before a second finish.
        if (!shareShown) {
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        try {
            if (shareView != null) {
                // Errors while animating out are logged, and the activity still finishes.
                slideOut(shareView.getPortraitView(), 0);
            }
        } catch (Exception e) {
            Log.e("SelfModuleShare", ">>>>>>>>>>>>>>分享sdk有问题，联系张三解决，谢谢>>>>>>>>>>>>");
        }

        shareShown = false;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keys use the default handling, which finishes the activity without going through
        // hideAndFinish or its slide-out.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);


    }

    /**
     * These lifecycle overrides wrap each super call with begin and end hooks of the monitoring
     * agent; the super call must stay between them.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported to the monitoring agent before the framework call.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
