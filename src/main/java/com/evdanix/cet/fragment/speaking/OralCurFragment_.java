/*
 * Extends OralCurFragment to bind its views and call initView through OnViewChangedNotifier, and
 * wraps the lifecycle callbacks with NBSTraceEngine and NBSFragmentSession calls. onCreate
 * registers this object as a view-change listener and onCreateView keeps the root view.
 * onViewCreated then notifies listeners, which leads onViewChanged to look up lineChart and
 * shareView in that root view and run initView. onDestroyView drops the root view and both
 * references, so a later view gets fresh ones.
 */
package com.evdanix.cet.fragment.speaking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.github.mikephil.charting.charts.LineChart;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

@NBSInstrumented
public final class OralCurFragment_
    extends OralCurFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Installed as the current notifier only while onCreate runs, so the registration in
     * injectState lands on this instance's notifier.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView; every view lookup searches only this view.
     */
    private View rootView;

    public OralCurFragment_() {
        new HashMap<>();
    }

    private void injectState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs only after onViewCreated, when rootView is set, so these lookups find the inflated
        // layout's views before initView uses them.
        this.lineChart = (LineChart) finder.internalFindViewById(R.id.lineChart);
        this.shareView = (TextView) finder.internalFindViewById(R.id.tv_oralcurshare);
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so every lookup
        // yields null.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(OralCurFragment_.class.getName());
        // The previous notifier is saved and put back after super.onCreate, so listeners
        // registered outside this window keep going to the notifier that was current before.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        NBSFragmentSession.fragmentOnCreateEnd(OralCurFragment_.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(OralCurFragment_.class.getName(), "com.evdanix.cet.fragment.speaking.OralCurFragment_", container);
        // A non-null view from the superclass is kept; only when it returns null is
        // fragement_oralcur inflated here, without attaching it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_oralcur, container, false);
        }

        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(OralCurFragment_.class.getName(), "com.evdanix.cet.fragment.speaking.OralCurFragment_");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so internalFindViewById returns null and the old chart and text view are not
        // held after the view is torn down.
        rootView = null;
        this.lineChart = null;
        this.shareView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so rootView is already set; this triggers onViewChanged and through
        // it initView, once per view creation.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onPause() {
        // Each lifecycle override reports to NBSFragmentSession around the superclass call; pause
        // also passes the current visibility.
        NBSFragmentSession.getInstance().fragmentSessionPause(OralCurFragment_.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(OralCurFragment_.class.getName(), "com.evdanix.cet.fragment.speaking.OralCurFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(OralCurFragment_.class.getName(), "com.evdanix.cet.fragment.speaking.OralCurFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(OralCurFragment_.class.getName(), "com.evdanix.cet.fragment.speaking.OralCurFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(OralCurFragment_.class.getName(), "com.evdanix.cet.fragment.speaking.OralCurFragment_");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, OralCurFragment_.class.getName());
        super.setUserVisibleHint(isVisibleToUser);

    }

}
