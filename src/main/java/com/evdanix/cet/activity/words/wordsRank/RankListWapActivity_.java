/*
 * Wraps the rank-list screen's activity so that its views are looked up and its click handlers
 * attached once the layout is set, and adds timing hooks around each lifecycle step. onCreate
 * makes this instance's notifier the current one just long enough to register itself, lets the
 * parent run, and then sets the layout. The setContentView overrides fire the notifier, which
 * calls onViewChanged to assign the fields, attach up to three click listeners and run the
 * parent's set-up chain. A nested builder launches this screen from a fragment, an activity or a
 * plain context.
 */
package com.evdanix.cet.activity.words.wordsRank;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.evdanix.cet.R;
import com.facebook.drawee.view.SimpleDraweeView;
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
public final class RankListWapActivity_
    extends RankListWapActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; initAnnotations registers this activity as its listener,
     * and the setContentView overrides fire it to rebind the views.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before any other work, so the measured creation covers the parent's
        // onCreate and the layout inflation, up to activityCreateEndIns.
        NBSTraceEngine.startTracing(this.getClass().getName());
        // replaceNotifier returns the notifier that was current before, and registration inside
        // initAnnotations goes to whichever notifier is current, so this swap ties the listener to
        // injectionHelper.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored right after the parent's onCreate, so later
        // registrations elsewhere do not land on this activity.
        OnViewChangedNotifier.replaceNotifier(previousContext);
        // The layout is set only after the parent's onCreate, so the bound fields are still null
        // while the parent's onCreate runs; this call triggers onViewChanged, which assigns them.
        setContentView(R.layout.activity_rank_list_wap);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return lets onViewChanged cast to each widget type; a view of another class
        // throws ClassCastException at that cast, and a missing id gives null.
        return findViewById(id);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        // Registers with the notifier made current in onCreate; called at any other time, it would
        // register with a different notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so any later layout swap rebinds all fields and
        // listeners and runs the set-up again.
        injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(((HasViews) this));
    }

    /**
     * Launch entry point; the builder targets this subclass, so the launched activity gets the
     * bindings and instrumentation defined here.
     */
    public static RankListWapActivity_.RankListIntentBuilder intent(Context context) {
        return new RankListWapActivity_.RankListIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup returns null when the current layout lacks that id, and the field is then
        // null.
        titleView = ((TextView) finder.internalFindViewById(R.id.textview_action_title));
        RelativeLayout backLayout = ((RelativeLayout) finder.internalFindViewById(R.id.img_action_back));
        rankTabs = ((RadioGroup) finder.internalFindViewById(R.id.cet_words_rank_bang_rg));
        webView = ((WebView) finder.internalFindViewById(R.id.cet_words_rank_wb));
        allRankAvatar = ((SimpleDraweeView) finder.internalFindViewById(R.id.cet_words_rank_myself_img_sdv));
        myRankText = ((TextView) finder.internalFindViewById(R.id.cet_words_rank_myself_rank_tv));
        myScoreText = ((TextView) finder.internalFindViewById(R.id.cet_words_rank_study_num_tv));
        shareAvatar = ((SimpleDraweeView) finder.internalFindViewById(R.id.cet_words_rank_share_sdv));
        rankTabContainer = ((RelativeLayout) finder.internalFindViewById(R.id.text_action2_rigjht_layout));
        shareHintText = ((TextView) finder.internalFindViewById(R.id.cet_action_bar_right_tv));
        schoolRankAvatar = ((SimpleDraweeView) finder.internalFindViewById(R.id.cet_action_bar_right_sdv));
        topicBanner = ((SimpleDraweeView) finder.internalFindViewById(R.id.cet_actioin_bar2_tip));
        topicLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_top_wap));
        // The view with id actionbar_right_img is the one that triggers onShareClick, not the
        // share avatar field.
        View rightLayout = finder.internalFindViewById(R.id.actionbar_right_img);
        // The topic layout is reused as the third click target, so a tap anywhere on it calls
        // onTopicClick.
        View shareImage = topicLayout;
        // Listeners go only on views found in the layout, so a layout without one of these ids
        // still binds without error.
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Enter and exit calls wrap the handler so the instrumentation can time each
                    // click.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    RankListWapActivity_.this.onBackClick();
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
            );
        }
        if (rightLayout != null) {
            rightLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    RankListWapActivity_.this.onShareClick();
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
            );
        }
        if (shareImage != null) {
            shareImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    RankListWapActivity_.this.onTopicClick();
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
            );
        }
        // The set-up runs last, so it sees every field assigned and every listener
        // attached.
        initView();
        initVisibility();
        initData();
        onPrepare();
        initListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported before delegation, and the parent's return value is passed back
        // unchanged, so key handling such as Back behaves as in the parent.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart()
    {
        // Begin and end calls bracket the parent's onRestart so the instrumentation measures its
        // duration.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume()
    {
        // Same bracketing as onRestart, around the parent's onResume.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart()
    {
        // Start is reported by class name to the application-state monitor before the parent runs,
        // and its end is marked after.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop is reported before the parent's call, with no end call after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Builds the launch intent for this screen; intent, context and lastOptions come from
     * ActivityIntentBuilder, and the two fragment fields decide which caller starts the activity.
     */
    public static class RankListIntentBuilder
        extends ActivityIntentBuilder<RankListWapActivity_.RankListIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public RankListIntentBuilder(Context context) {
            super(context, RankListWapActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment first, then platform fragment, then an activity
            // context; in each of these routes the result goes back to that caller.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A context that is not an activity cannot receive a result, so this route uses
                // plain startActivity and requestCode goes unused.
                context.startActivity(intent, lastOptions);
            }
            // The returned PostActivityStarter is built from the same context whichever route was
            // taken.
            return new PostActivityStarter(context);
        }

    }

}
