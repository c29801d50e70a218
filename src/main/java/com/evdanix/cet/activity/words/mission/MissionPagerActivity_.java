/*
 * Binds the mission pager screen's views, wires its start button, and moves the parent's download
 * callbacks onto the right threads. onCreate registers this object with its own notifier and then
 * sets the layout. That triggers onViewChanged, which looks up the pager, layouts, texts and seek
 * bar before calling initView. saveZipFile runs the parent's save on a background executor. The
 * download start, progress, completion and reset are posted to the UI thread, and the reset runs
 * only after ten seconds. Lifecycle and key events pass through tracing calls around the parent's
 * handlers.
 */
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

@NBSInstrumented
public final class MissionPagerActivity_
    extends MissionPagerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registered in initInjection. Each setContentView overload notifies it,
     * so onViewChanged rebinds the fields.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Swap in this activity's notifier while initializing, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // Registration must happen while injectionHelper is the current notifier, which is why it
        // sits between the two replaceNotifier calls.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_missionpager);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched view type fails at the caller's assignment, and an absent
        // id returns null.
        return ((T)(findViewById(id)));
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Setting another layout later rebinds every field, calls initView again and attaches a
        // fresh click listener to the start button.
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
        // An id missing from the layout leaves its field null, and a view of another type throws
        // ClassCastException at this assignment.
        viewPager = ((ViewPager) finder.internalFindViewById(R.id.viewPager));
        startLayout = ((RelativeLayout) finder.internalFindViewById(R.id.startLayout));
        hintLayout = ((RelativeLayout) finder.internalFindViewById(R.id.hintLayout));
        progressLayout = ((RelativeLayout) finder.internalFindViewById(R.id.progressLayout));
        groupTitleText = ((TextView) finder.internalFindViewById(R.id.groupTitleText));
        groupSubtitleText = ((TextView) finder.internalFindViewById(R.id.groupSubtitleText));
        chapterText = ((TextView) finder.internalFindViewById(R.id.chapterText));
        modeTitleText = ((TextView) finder.internalFindViewById(R.id.modeTitleText));
        chapterSeekBar = ((Myseekbar) finder.internalFindViewById(R.id.chapterSeekBar));
        // The start button is optional in the layout. Without it, no click handler is attached
        // and initView still runs.
        View view_btn_missionpager_start = finder.internalFindViewById(R.id.btn_missionpager_start);
        if (view_btn_missionpager_start!= null) {
            view_btn_missionpager_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The enter and exit tracing calls bracket onStartButtonClick, so the recorded
                    // click spans the parent's whole handler.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    MissionPagerActivity_.this.onStartButtonClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
            );
        }
        initView();
    }

    @Override
    void resetDownloadViews() {
        // The parent's reset runs on the UI thread 10000 ms after this call, not immediately.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The parent's body is reached through MissionPagerActivity_.super. Calling the
                // plain method here would post this wrapper again and keep rescheduling itself
                // every ten seconds.
                MissionPagerActivity_.super.resetDownloadViews();
            }
        }
        , 10000);
    }

    /**
     * total and progress are captured as final copies when the call is made. The UI shows the
     * values passed at that moment, even if the caller's variables change before the post runs.
     */
    @Override
    void updateDownloadProgress(final long total, final long progress) {
        // Progress updates are posted to the UI thread with a 1 ms delay, so callers on any thread
        // may report progress.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MissionPagerActivity_.super.updateDownloadProgress(total, progress);
            }
        }
        , 1);
    }

    @Override
    void showDownloadingStart() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Uses the same 1 ms delay as the progress updates, so a start notice posted
                // before the first progress call also runs before it on the UI thread.
                MissionPagerActivity_.super.showDownloadingStart();
            }
        }
        , 1);
    }

    @Override
    void onDownloadComplete() {
        // Posted to the UI thread like the progress updates, so it queues behind those already
        // posted.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MissionPagerActivity_.super.onDownloadComplete();
            }
        }
        , 1);
    }

    @Override
    void saveZipFile(final Response<ResponseBody> response) {
        // Saving runs on a background thread and returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The whole response is handled on the background thread. Any Throwable,
                    // errors included, is handed to the default uncaught-exception handler with
                    // the current thread, so a failed save is reported like any uncaught failure
                    // on that thread.
                    MissionPagerActivity_.super.saveZipFile(response);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded before the parent decides whether to consume the press.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

	@Override
	protected void onRestart() {
		// Restart, resume and start wrap the parent's call between a begin call carrying the class
		// name and a closing end call.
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
