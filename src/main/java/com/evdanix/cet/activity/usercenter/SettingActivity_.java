/*
 * Subclass that connects SettingActivity's annotations to the real views and threads. In onCreate
 * it installs its own view-change notifier while the parent creates itself, then sets the layout;
 * that triggers onViewChanged, which fills the view fields, attaches click listeners that all
 * forward to click(), and calls initView. clearCache is sent to a background executor and
 * onCacheCleared to the main thread, so the parent's deletion code never blocks the UI. Each
 * setContentView variant rebinds after the content changes, and the lifecycle overrides add
 * tracing hooks around the parent calls.
 */
package com.evdanix.cet.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

@NBSInstrumented
public final class SettingActivity_
extends SettingActivity
implements HasViews, OnViewChangedListener {

    /**
     * Collects view-change listeners and notifies them with this activity whenever a content view
     * is set.
     */
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public SettingActivity_() {
        new HashMap();
    }

    /**
     * Registers this activity with whichever notifier is current, which is binder only because
     * onCreate swapped it in first.
     */
    private void bindComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Runs after each setContentView. Every field the parent expects is assigned from the current
     * layout; views missing from it stay null and get no listener. initView runs only after all
     * the fields are set.
     */
    @Override
    public void onViewChanged(HasViews byId) {
        this.messagePushLayout = ((RelativeLayout) byId.internalFindViewById(R.id.rl_messagepush));
        this.aboutUsLayout = ((RelativeLayout) byId.internalFindViewById(R.id.rl_aboutus));
        this.changePasswordLayout = ((RelativeLayout) byId.internalFindViewById(R.id.rl_changepassword));
        this.loginLayout = ((RelativeLayout) byId.internalFindViewById(R.id.rl_login));
        this.privacyLayout = ((RelativeLayout) byId.internalFindViewById(R.id.priacy_rl));
        this.loginText = ((TextView) byId.internalFindViewById(R.id.tv_login));
        this.updateText = ((TextView) byId.internalFindViewById(R.id.tv_update));
        RelativeLayout rlCurrentVersion = (RelativeLayout) byId.internalFindViewById(R.id.rl_currentversion);
        this.cacheSizeText = ((TextView) byId.internalFindViewById(R.id.tv_clear));
        this.clearCacheLayout = ((RelativeLayout) byId.internalFindViewById(R.id.rl_clear_cache));
        this.logoutLayout = ((RelativeLayout) byId.internalFindViewById(R.id.rl_logout));
        this.titleText = ((TextView) byId.internalFindViewById(R.id.textview_action_title));
        this.autoSaveImage = ((ImageView) byId.internalFindViewById(R.id.iv_isautosave));
        this.dividerView = ((View) byId.internalFindViewById(R.id.line_divider));
        this.passion4GImage = ((ImageView) byId.internalFindViewById(R.id.iv_passtion_4G));
        View rlAffair = byId.internalFindViewById(R.id.affair_rl);
        View imgActionBack = byId.internalFindViewById(R.id.img_action_back);
        if (privacyLayout != null) {
            // Every listener below follows one pattern: the click is wrapped in the agent's enter
            // and exit hooks, and the view is passed to the parent's click(), which switches on
            // its id.
            privacyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    SettingActivity_.this.click(arg0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (rlAffair != null) {
            // The agreement row and the back arrow are held only in locals, since the parent
            // reaches them through the clicked view's id.
            rlAffair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    SettingActivity_.this.click(arg0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (aboutUsLayout != null) {
            aboutUsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    SettingActivity_.this.click(arg0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (clearCacheLayout != null) {
            clearCacheLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    SettingActivity_.this.click(arg0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (messagePushLayout != null) {
            messagePushLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    SettingActivity_.this.click(arg0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (autoSaveImage != null) {
            autoSaveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    SettingActivity_.this.click(arg0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (passion4GImage != null) {
            passion4GImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    SettingActivity_.this.click(arg0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (changePasswordLayout != null) {
            changePasswordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    SettingActivity_.this.click(arg0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (loginLayout != null) {
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    SettingActivity_.this.click(arg0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (imgActionBack != null) {
            imgActionBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    SettingActivity_.this.click(arg0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (logoutLayout != null) {
            logoutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    SettingActivity_.this.click(arg0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Called last, so code in initView can rely on the bound fields.
        initView();
    }


    /**
     * Posts the parent's UI update to the main thread with no delay, so callers on a background
     * thread can use it.
     */
    @Override
    public void onCacheCleared(final Context ctx) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                SettingActivity_.super.onCacheCleared(ctx);
            }

        }
                , 0L);
    }

    /**
     * Runs the parent's deletion work on the background executor. Any Throwable goes to the
     * default uncaught-exception handler, so a failure is reported the same way a crash is.
     */
    @Override
    public void clearCache(final Context ctx) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SettingActivity_.super.clearCache(ctx);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * An unchecked cast: a view of the wrong type throws ClassCastException where the result is
     * assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * The order matters: the binder is installed, this activity registers with it, the parent is
     * created, and the previous notifier is restored. Only then does setContentView fire the
     * binding, so the view fields are null during super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(binder);
        bindComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.activity_setting_new);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * All three setContentView variants notify the binder afterwards, so replacing the content
     * rebinds the fields and listeners to the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        binder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        binder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        binder.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());//hook 物理键点击
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * super.onResume runs the parent's cache-size and login-row refresh inside these tracing
     * hooks.
     */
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

    /**
     * Reports the stop to the agent's state monitor before the parent stops.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
