package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class StudentCircleActivity_ extends StudentCircleActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public StudentCircleActivity_()
    {
        new HashMap<>();
    }

    private void injectDependencies(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public void onViewChanged(HasViews viewfinder)
    {
        replyTextView = (TextView)viewfinder.internalFindViewById(R.id.tv_myreply);
        postTextView = (TextView)viewfinder.internalFindViewById(R.id.tv_mytiezi);
        collectTextView = (TextView)viewfinder.internalFindViewById(R.id.tv_mysotore);
        titleTextView = (TextView)viewfinder.internalFindViewById(R.id.textview_action_title);
        backLayout = (RelativeLayout)viewfinder.internalFindViewById(R.id.img_action_back);
        redDotView = (SimpleDraweeView)viewfinder.internalFindViewById(R.id.sdv_reddot);
        initView();
    }

    public void onCreate(Bundle bundle )
    {
        NBSTraceEngine.startTracing(getClass().getName());
        OnViewChangedNotifier activityinjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(activityinjector);
        setContentView(R.layout.activity_studentcircle);

        NBSAppInstrumentation.activityCreateEndIns();
    }



    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        boolean flag = super.onKeyDown(i, keyevent);
        return flag;
    }

    public void onRestart()
    {
    	NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume()
    {

    	NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart()
    {

        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop()
    {

        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        viewInjector.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewInjector.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }
}
