/*
 * Extends MessageSettingActivityNetem to fill its view fields, attach click listeners and add NBS
 * tracing around lifecycle calls. onCreate installs annotationHelper as the current notifier,
 * registers this activity on it, runs super.onCreate, restores the previous notifier and then sets
 * the layout. Each setContentView overload calls notifyViewChanged, which calls onViewChanged.
 * That method looks up the views, routes their clicks to onSettingClick and then calls initView.
 * The order matters because registration must happen before the layout is set, or onViewChanged
 * never runs.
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
public final class MessageSettingActivityNetem_ extends MessageSettingActivityNetem
		 implements HasViews, OnViewChangedListener
{
	/**
	 * Notifier that holds this activity as its listener and calls onViewChanged whenever content
	 * is set.
	 */
	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
	private final Map viewInjectors = new HashMap();
	private void injectExtras(Bundle savedInstanceState) {
		// Registers with whichever notifier is current; onCreate has just swapped in
		// annotationHelper, so this is the one that gets the listener.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}
	@Override
	public void onViewChanged(HasViews hasViews) {
		// The casts must match the view types in activity_messagesetting_netem, or a
		// ClassCastException is thrown here.
		this.mBackLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.img_action_back));
		this.mTitleTextView = ((TextView)hasViews.internalFindViewById(R.id.textview_action_title));
		this.mReplyLayout = ((ImageView)hasViews.internalFindViewById(R.id.iv_luntan_module));
		this.mNoticeLayout = ((ImageView)hasViews.internalFindViewById(R.id.iv_importantnotify));
		// A view missing from the layout is null and gets no listener, so its clicks are simply
		// not handled.
		if (this.mBackLayout != null)
			this.mBackLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each click is bracketed by enter and exit tracing calls around the shared
					// onSettingClick handler.
					NBSActionInstrumentation.onClickEventEnter(v, this);
					MessageSettingActivityNetem_.this.onSettingClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		if (this.mReplyLayout != null)
			this.mReplyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					MessageSettingActivityNetem_.this.onSettingClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		if (this.mNoticeLayout != null)
			this.mNoticeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					MessageSettingActivityNetem_.this.onSettingClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		// Called last, so the base class's initView runs only after every view field is assigned.
		initView();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(MessageSettingActivityNetem_.class.getName());
		// The previous notifier is kept and put back right after super.onCreate, so registration
		// only touches annotationHelper.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
		injectExtras(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout here triggers onViewChanged through the overridden setContentView.
		setContentView(R.layout.activity_messagesetting_netem);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Notifies only after super has set the content, so the view lookups find the new layout.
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
		// Records the key press for tracing, then defers to the normal handling and returns its
		// result.
		NBSActionInstrumentation.onKeyDownAction(keyCode, MessageSettingActivityNetem_.class.getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// Begin and end tracing calls bracket super.onRestart; the same pattern is used for
		// resume.
		NBSAppInstrumentation.activityRestartBeginIns(MessageSettingActivityNetem_.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(MessageSettingActivityNetem_.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// Start and stop are reported to the application state monitor before calling through to
		// super.
		NBSApplicationStateMonitor.getInstance().activityStarted(MessageSettingActivityNetem_.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(MessageSettingActivityNetem_.class.getName());
		super.onStop();
	}
}
