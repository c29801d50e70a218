/*
 * Subclass of MainActivity that binds the tab group, four tab buttons and two red-dot images from
 * activity_main into the parent's fields, and wraps lifecycle and key callbacks with NBS tracing
 * hooks. In onCreate the instance's own notifier is made current just long enough for inject to
 * register this activity on it and for super.onCreate to run; the previous notifier is then
 * restored. Setting the content view fires notifyViewChanged, which calls onViewChanged; it looks
 * views up by id and ends with initView. The nested builder starts MainActivity_ through a support
 * fragment, a framework fragment or a context, whichever is present.
 */
package com.evdanix.cet.activity.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

@NBSInstrumented
public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: onCreate installs it as the current one only briefly, and every
     * setContentView overload notifies through it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();


    public MainActivity_()
    {
        new HashMap<>();
    }

    /**
     * registerOnViewChangedListener is static and attaches to whichever notifier is current, so
     * this has to run while injector is installed; the bundle is not read.
     */
    private void inject(Bundle bundle)
    {
       OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static MainActivityIntentBuilder intentBuilder(Context context)
    {
        return new MainActivityIntentBuilder(context);
    }

    /**
     * Receives this activity as the viewfinder, so each lookup is findViewById on the current
     * content; an id missing from the layout leaves its field null, and a view of the wrong type
     * throws ClassCastException at the cast.
     */
    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        // The main container is only held in a local and is not stored after this method returns.
        FrameLayout mainContainer = (FrameLayout) viewfinder.internalFindViewById(R.id.framelayout_main_modle);
        mainTabGroup = (RadioGroup) viewfinder.internalFindViewById(R.id.radiogroup_main_modle);
        homeTabButton = (RadioButton) viewfinder.internalFindViewById(R.id.cet_main_tab_home_rb);
        classTabButton = (RadioButton) viewfinder.internalFindViewById(R.id.cet_main_tab_class_rb);
        textBookTabButton = (RadioButton) viewfinder.internalFindViewById(R.id.cet_main_tab_textbook_rb);
        userCenterTabButton = (RadioButton) viewfinder.internalFindViewById(R.id.cet_main_tab_user_center_rb);
        homeRedDot = (ImageView) viewfinder.internalFindViewById(R.id.reddot_home);
        classRedDot = (ImageView) viewfinder.internalFindViewById(R.id.cet_home_class_red_dot_iv);
        // initView runs after every field above is assigned, so it can use them.
        initView();
        return;
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    /**
     * Order matters: swap in injector, register, run the parent's onCreate, restore the displaced
     * notifier, then set the content so binding happens after the parent has finished creating.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        NBSTraceEngine.startTracing(MainActivity_.class.getName());
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        inject(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This goes through the override below, so the views are bound and initView runs here.
        setContentView(R.layout.activity_main);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    /**
     * Every overload notifies only after the superclass has set the content, so onViewChanged sees
     * the new hierarchy; each further call rebinds all fields and runs initView again.
     */
    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }


    /**
     * The key code is reported before the parent handles the event, and the parent's result is
     * returned unchanged.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        NBSActionInstrumentation.onKeyDownAction(i, MainActivity_.class.getName());
        return super.onKeyDown(i, keyevent);
    }

    /**
     * Begin and end hooks bracket the parent's onRestart; onResume below follows the same pattern.
     */
    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(MainActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(MainActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The start is reported to the state monitor before the parent runs, and an end hook follows;
     * onStop reports the stop before the parent and has no end hook.
     */
    @Override
    public void onStart()
    {
       NBSApplicationStateMonitor.getInstance().activityStarted(MainActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onStop()
    {
       NBSApplicationStateMonitor.getInstance().activityStopped(MainActivity_.class.getName());
        super.onStop();
    }

    /**
     * Builder returned by intentBuilder; it holds the intent, context and launch options from
     * ActivityIntentBuilder.
     */
    public static class MainActivityIntentBuilder extends ActivityIntentBuilder<MainActivityIntentBuilder>
    {

        private Fragment frameworkFragment;
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * Launcher priority is support fragment, then framework fragment, then an Activity
         * context; a plain Context cannot return a result, so it falls back to startActivity and
         * the request code is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int i)
        {
            if (supportFragment != null)
            {
                supportFragment.startActivityForResult(intent, i);
            } else
            if (frameworkFragment != null)
            {
                frameworkFragment.startActivityForResult(intent, i, lastOptions);
            } else
            if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else
            {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public MainActivityIntentBuilder(Context context)
        {
            // MainActivity_ is passed as the target, so the launched class is this subclass with
            // view binding, not MainActivity itself.
            super(context, com.evdanix.cet.activity.main.MainActivity_.class);
        }
    }

}
