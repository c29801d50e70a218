/*
 * Extends MessageSettingActivity to fill its six annotated view fields, attach their click
 * listeners and add NBS tracing around lifecycle calls. During onCreate, annotationHelper is
 * installed as the current notifier just long enough for this activity to register on it. Setting
 * activity_messagesetting then runs the overridden setContentView, which calls notifyViewChanged
 * and so onViewChanged. There the views are looked up, every present one is wired to
 * onSettingClick, and initView is called. Clicks are traced on the way in and out, and onCreate,
 * onStart, onResume, onRestart, onStop and onKeyDown each report to the tracing agent around their
 * super call.
 */
package com.evdanix.cet.activity.usercenter;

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
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class MessageSettingActivity_ extends MessageSettingActivity
		 implements HasViews, OnViewChangedListener
{
	/**
	 * Notifier tied to this activity; any setContentView call goes through it to run
	 * onViewChanged.
	 */
	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
	private final Map viewInjectors = new HashMap();
	private void injectExtras(Bundle savedInstanceState) {
		// Must run while annotationHelper is the current notifier, since it registers this
		// activity with whichever notifier is installed.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}
	@Override
	public void onViewChanged(HasViews hasViews) {
		// The seven lookups fill the base class's @ViewById fields; each cast has to match the
		// view type in the layout, or a ClassCastException is thrown.
		this.mBackLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.img_action_back));
		this.mTitleTextView = ((TextView)hasViews.internalFindViewById(R.id.textview_action_title));
		this.mReplyLayout = ((ImageView)hasViews.internalFindViewById(R.id.iv_luntan_module));
		this.mNoticeLayout = ((ImageView)hasViews.internalFindViewById(R.id.iv_importantnotify));
		this.mWordsRankSwitch = ((ImageView)hasViews.internalFindViewById(R.id.iv_words_rank_switch));
		this.mWordsNotifySwitch = ((ImageView)hasViews.internalFindViewById(R.id.word_notify_iv));
		this.mAiClose = ((ImageView)hasViews.internalFindViewById(R.id.ai_recommend_switch));
		// Only views actually present get a listener; a null field means clicks on that id are
		// never routed.
		if (this.mBackLayout != null)
			this.mBackLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tracing brackets the shared handler, so every switch and the back button go
					// through the same onSettingClick switch on the view id.
					NBSActionInstrumentation.onClickEventEnter(v, this);
					MessageSettingActivity_.this.onSettingClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		if (this.mReplyLayout != null)
			this.mReplyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					MessageSettingActivity_.this.onSettingClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		if (this.mNoticeLayout != null)
			this.mNoticeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					MessageSettingActivity_.this.onSettingClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		// The word-rank, word-notify and AI-recommend switches are wired the same way as the first
		// three.
		if (this.mWordsRankSwitch != null)
			this.mWordsRankSwitch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					MessageSettingActivity_.this.onSettingClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		if (this.mWordsNotifySwitch != null)
			this.mWordsNotifySwitch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					MessageSettingActivity_.this.onSettingClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		if (this.mAiClose != null)
			this.mAiClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					MessageSettingActivity_.this.onSettingClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		// Runs after all fields are assigned, so the base class's initView can rely on them.
		initView();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Backs the HasViews lookups used in onViewChanged with the activity's own findViewById.
		return findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(MessageSettingActivity_.class.getName());
		// Swaps in annotationHelper and keeps the old notifier, which is restored right after
		// super.onCreate so the swap does not leak beyond this call.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
		injectExtras(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout after super.onCreate triggers the view injection through the
		// overridden setContentView.
		setContentView(R.layout.activity_messagesetting);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Each overload sets the content first and then notifies, so onViewChanged sees the views
		// of the new content.
		super.setContentView(layoutResID);
		this.annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.annotationHelper.notifyViewChanged(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key press is recorded for tracing; the return value comes unchanged from the normal
		// handling.
		NBSActionInstrumentation.onKeyDownAction(keyCode, MessageSettingActivity_.class.getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// Restart is traced with begin and end calls around super, the same as resume below.
		NBSAppInstrumentation.activityRestartBeginIns(MessageSettingActivity_.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(MessageSettingActivity_.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// Start and stop are reported to the application state monitor before the super call.
		NBSApplicationStateMonitor.getInstance().activityStarted(MessageSettingActivity_.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(MessageSettingActivity_.class.getName());
		super.onStop();
	}
}
