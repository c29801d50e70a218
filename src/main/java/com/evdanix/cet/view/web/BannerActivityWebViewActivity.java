/*
 * Shows a shareable web page by extending the base web activity with two behaviours. start packs
 * the URL, a share flag and a share-type extra into an intent. onCreate lets the parent build and
 * load the page, then tags the share link with share=1. onResume binds, once, a long-press handler
 * that asks for file permission and saves a capture of the WebView when permission is granted. The
 * other overrides wrap the parent lifecycle calls with monitoring calls.
 */
package com.evdanix.cet.view.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.evdanix.cet.application.PermissionHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.helper.ScreenshotHelper;

import app.http.ShareConfig;

@NBSInstrumented
public class BannerActivityWebViewActivity extends WebViewActivity {
    /**
     * Keeps the long-press listener from being bound again each time the activity resumes; it is
     * set on the first resume only.
     */
    boolean isLongClickBound = false;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context.getApplicationContext(), BannerActivityWebViewActivity.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("isShare", true);
        intent.putExtra(ShareConfig.shareType, ShareConfig.shareLimit);

        // Starting an activity from a non-Activity context, such as the application, needs a
        // new-task flag; an Activity caller keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which seeds the share link with the page URL; called
        // earlier, the link would begin with ?share=1 instead of the URL.
        super.appendUrlParam("share=1");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (!isLongClickBound) {
            isLongClickBound = true;
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                private void saveImage(View v, boolean granted) {
                    if (granted) {
                        ScreenshotHelper.captureView(BannerActivityWebViewActivity.this.getApplicationContext(), v, true);
                    }
                }

                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    PermissionHelper.requestFilePermission((granted) -> {
                        saveImage(v, granted);
                    });
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning false leaves the long press unconsumed, so the WebView's own
                    // long-press handling still runs next to the permission request.
                    return false;
                }
            });
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
