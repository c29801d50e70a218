package com.evdanix.cet.activity.words.mission;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.view.Myseekbar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import okhttp3.ResponseBody;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import retrofit2.Response;

/**
 * Adds view binding, UI-thread and background dispatch, and NBS instrumentation to
 * MissionPagerActivity.
 */
@NBSInstrumented
public final class MissionPagerActivity_
    extends MissionPagerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Swap in this activity's notifier while initializing, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        // The listener was registered while injectionHelper was current, so the layout set below
        // triggers onViewChanged on this activity.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This inflates the layout and triggers onViewChanged, which binds the fields and calls
        // afterViews.
        setContentView(R.layout.activity_missionpager);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    private void initInjection(Bundle savedInstanceState) {
        // This activity reads no intent extras. Only the view listener is registered.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call re-runs onViewChanged, including afterViews and click-listener setup.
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

    @Override
    public void onViewChanged(HasViews finder) {
        text_action2_rigjht_layout = ((RelativeLayout) finder.internalFindViewById(R.id.text_action2_rigjht_layout));
        img_action_back = ((RelativeLayout) finder.internalFindViewById(R.id.img_action_back));
        textview_action_title = ((TextView) finder.internalFindViewById(R.id.textview_action_title));
        viewpager_words_mission = ((ViewPager) finder.internalFindViewById(R.id.viewpager_words_mission));
        text_wprds_chapterindex = ((TextView) finder.internalFindViewById(R.id.text_wprds_chapterindex));
        text_learnp_nums = ((TextView) finder.internalFindViewById(R.id.text_learnp_nums));
        text_start_nums = ((TextView) finder.internalFindViewById(R.id.text_start_nums));
        relative_words_bg = ((RelativeLayout) finder.internalFindViewById(R.id.relative_words_bg));
        seekbar_mission = ((Myseekbar) finder.internalFindViewById(R.id.seekbar_mission));
        // img_words_download is optional in the layout. Without it, no download click handler is
        // attached and afterViews still runs.
        View view_img_words_download = finder.internalFindViewById(R.id.img_words_download);
        if (view_img_words_download!= null) {
            view_img_words_download.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    MissionPagerActivity_.this.onDownloadClicked();
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
            );
        }
        afterViews();
    }

    @Override
    void onDownloadTimeout() {
        // The parent's timeout handling runs on the UI thread 10000 ms after this call, not
        // immediately. It runs even if the download finished in the meantime.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MissionPagerActivity_.super.onDownloadTimeout();
            }

        }
        , 10000);
    }

    @Override
    void updateDownloadProgress(final long val, final long max) {
        // Progress updates are posted to the UI thread with a 1 ms delay, so callers on any thread
        // may report progress. val and max are captured as passed.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MissionPagerActivity_.super.updateDownloadProgress(val, max);
            }

        }
        , 1);
    }

    @Override
    void onDownloadSucceeded() {
        // This is posted to the UI thread with the same 1 ms delay as progress updates, so it
        // queues behind progress updates already posted.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MissionPagerActivity_.super.onDownloadSucceeded();
            }

        }
        , 1);
    }

    @Override
    void onDownloadFailed() {
        // The failure callback is posted to the UI thread like the success callback, so views may
        // be touched there.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MissionPagerActivity_.super.onDownloadFailed();
            }

        }
        , 1);
    }

    @Override
    void saveDownloadResponse(final Response<ResponseBody> response) {
        // Saving runs on a background thread and returns immediately. Callers must not expect the
        // response to be written when this method returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // Any Throwable from saving goes to the default uncaught-exception handler. It
                    // does not propagate to the caller, which has already returned.
                    MissionPagerActivity_.super.saveDownloadResponse(response);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
