/*
 * Binds the word list screen from activity_vocabulary into VocabularyActivity, connects the back,
 * start-learning and search clicks to its handlers, and lets callers launch it through a builder.
 * intent(context) returns an IntentBuilder aimed at VocabularyActivity_, and its startForResult
 * picks how to launch. onCreate registers the activity on its own notifier and then sets the
 * layout, so onViewChanged fills the fields and calls initView. Lifecycle and input events are
 * reported to the NBS agent.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.evdanix.cet.R;
import com.evdanix.cet.view.sidebar.SideBar;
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
public final class VocabularyActivity_ extends VocabularyActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Builds an Intent for VocabularyActivity_; context, intent and lastOptions used below are
     * inherited from ActivityIntentBuilder.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // The launch path is chosen in priority order: a support fragment (called without the
            // options bundle), then a platform fragment, then an Activity context. A plain Context
            // cannot receive a result, so in that case the request code is dropped and the
            // activity is just started with the options.
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            // Returned so the caller can chain further steps on the same context.
            return new PostActivityStarter(context);
        }

        /**
         * Both fragment references are read by startForResult; when both are null the launch falls
         * back to the context.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context)
        {
            // Binding the class here makes the launch target VocabularyActivity_, the subclass
            // with view binding and instrumentation, rather than VocabularyActivity.
            super(context, VocabularyActivity_.class);
        }
    }


    /**
     * Notified by every setContentView overload, which then runs onViewChanged.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        NBSTraceEngine.startTracing(getClass().getName());
        // Listeners registered during creation go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Has to run while viewNotifier is installed, or this activity is never called back.
        registerListeners(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, so the fields are bound only from here on, after super.onCreate
        // has finished.
        setContentView(R.layout.activity_vocabulary);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Returns null when the id is not in the current layout.
        return findViewById(id);
    }

    private void registerListeners(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Entry point for launching; for example intent(activity).startForResult(1) from an Activity
     * goes through ActivityCompat with request code 1.
     */
    public static IntentBuilder intent(Context context)
    {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        searchButton = (Button)hasViews.internalFindViewById(R.id.cet_words_list_search_bt);
        titleText = (TextView)hasViews.internalFindViewById(R.id.textview_action_title);
        rightText = (TextView)hasViews.internalFindViewById(R.id.cet_action_bar_right_tv);
        // redDot is kept as a plain View, so no cast is applied.
        redDot = hasViews.internalFindViewById(R.id.view_words_hongdian);
        wordListView = (ListView)hasViews.internalFindViewById(R.id.cet_words_list_lv);
        sideBar = (SideBar)hasViews.internalFindViewById(R.id.cet_words_list_sidebar);
        dialogText = (TextView)hasViews.internalFindViewById(R.id.dialog);
        // The back and start-learning views are needed only for their listeners, so they are kept
        // as locals rather than fields.
        View backButton = hasViews.internalFindViewById(R.id.img_action_back);
        View startLearnButton = hasViews.internalFindViewById(R.id.text_action2_rigjht_layout);
        // Each view that is present gets its own handler; a null from a missing id just skips that
        // listener.
        if(backButton != null)
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onBackClicked();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        if(startLearnButton != null)
            startLearnButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onStartLearnClicked();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        if(searchButton != null)
            searchButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onSearchClicked();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        // warningTitle, restartText and goonText all point at the same view as dialogText, so a
        // write through any of them changes that one TextView.
        warningTitle = dialogText;
        restartText = dialogText;
        goonText = dialogText;
        // initView runs after all fields and listeners are set, and again on any later
        // setContentView.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The key code is logged with the class name before normal handling; the superclass result
        // is passed through.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart()
    {
        // Paired with the stop report in onStop so the agent can track visibility.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
