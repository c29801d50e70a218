/*
 * Adds view binding, NBS lifecycle instrumentation and an intent builder on top of
 * WelcomeActivity. onCreate registers the activity with its own OnViewChangedNotifier while the
 * superclass is created, restores the previous notifier, and then sets the activity_welcome
 * layout. Every setContentView overload fires the notifier. onViewChanged then binds the root,
 * bottom image, banner text and banner container views before calling afterViews. Callers launch
 * the screen through intentBuilder, whose IntentBuilder targets this subclass, so the binding
 * above applies. The key and lifecycle overrides wrap the superclass calls with tracing hooks.
 */
package com.evdanix.cet.activity.welcome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class WelcomeActivity_ extends WelcomeActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Collect view-change listeners in this activity's notifier while the superclass is created
        OnViewChangedNotifier previousViewGroupsInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // Registration must happen while injector is current. After the second replaceNotifier
        // call, the static notifier is back to its previous value.
        initInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewGroupsInjector);
        // Called after super.onCreate, so fields are bound only once the superclass has finished
        // its onCreate. afterViews therefore runs inside this call, before activityCreateEndIns.
        setContentView(R.layout.activity_welcome);
        NBSAppInstrumentation.activityCreateEndIns();

    }
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null for an id absent from the current layout. The generic return is an unchecked
        // cast, resolved at each call site in onViewChanged.
        return findViewById(id);
    }
    private void initInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }
    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        injector.notifyViewChanged((HasViews) this);
    }

    /**
     * Returns a fresh builder on each call. For example, intentBuilder(activity).startForResult(1)
     * launches WelcomeActivity_ through ActivityCompat with request code 1.
     */
    public static WelcomeActivity_.IntentBuilder intentBuilder(Context context) {
        return new WelcomeActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Rebinding happens on every setContentView, so these fields and afterViews follow
        // whichever layout was set last.
        rootView = ((RelativeLayout) hasViews.internalFindViewById(R.id.cet_welcome_rootview));
        bottomImageView = ((ImageView) hasViews.internalFindViewById(R.id.cet_activity_welcome_buttom_sdv));
        bannerBottomTextView = ((TextView) hasViews.internalFindViewById(R.id.cet_activity_welcome_banner_bottom_tv));
        bannerLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.cet_activity_welcome_banner_layout));
        afterViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is recorded first. The superclass's return value, which tells Android whether
        // the key was consumed, passes through unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }


    /**
     * Builder whose intent names WelcomeActivity_. The fragment and supportFragment fields decide
     * which component issues the start in startForResult.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, WelcomeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so requestCode
                        // is dropped and the activity is started plainly with lastOptions.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context, whichever branch launched the
            // intent.
            return new PostActivityStarter(context);
        }
    }
}
