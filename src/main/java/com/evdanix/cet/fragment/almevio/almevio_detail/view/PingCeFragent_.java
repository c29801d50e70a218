/*
 * A final subclass of PingCeFragent that inflates its layout and binds its four view fields
 * through an OnViewChangedNotifier. onCreate installs this instance's notifier around
 * super.onCreate and registers itself on it. onViewCreated then notifies it, which runs
 * onViewChanged: views are looked up by id in rootView and initViews is called. onDestroyView
 * clears rootView and the view fields, which is why the superclass checks remindText for null in
 * late callbacks.
 */
package com.evdanix.cet.fragment.almevio.almevio_detail.view;

import com.evdanix.cet4.fragment.almevio.almevio_detail.view.PingCeButton;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

@NBSInstrumented
public final class PingCeFragent_
    extends PingCeFragent
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the view returned by onCreateView until onDestroyView; lookups return null while it is
     * null.
     */
    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public PingCeFragent_() {
        new HashMap<String, Object>();
    }

    /**
     * Registers on whichever notifier is installed at the moment; onCreate makes sure that is this
     * instance's injector.
     */
    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // All four fields are assigned before initViews, because initViews reads them straight
        // away.
        englishText = (TextView) finder.internalFindViewById(R.id.cet_fragment_almevio_pingce_almevio_en_tv);
        chineseText = (TextView) finder.internalFindViewById(R.id.cet_fragment_almevio_pingce_almevio_ch_tv);
        recordButton = (PingCeButton) finder.internalFindViewById(R.id.cet_fragment_almevio_luyin_bt);
        remindText = (TextView) finder.internalFindViewById(R.id.tv_remind);
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int resourceId) {
        // Before onCreateView or after onDestroyView, every lookup yields null instead of
        // throwing.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(resourceId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PingCeFragent_.class.getName());
        // replaceNotifier returns the previous notifier, which is restored after super.onCreate,
        // so the swap only lasts for this registration.
        OnViewChangedNotifier __injector__ = OnViewChangedNotifier.replaceNotifier(injector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(__injector__);
        NBSFragmentSession.fragmentOnCreateEnd(PingCeFragent_.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PingCeFragent_.class.getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent_", container);
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the superclass supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cet_fragment_almevio_pingce, container, false);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(PingCeFragent_.class.getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent_");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references lets the destroyed views be collected and makes late callbacks
        // see null.
        rootView = null;
        englishText = null;
        chineseText = null;
        recordButton = null;
        remindText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated starts view binding and initViews once rootView is
        // set.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PingCeFragent_.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PingCeFragent_.class.getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(PingCeFragent_.class.getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PingCeFragent_.class.getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PingCeFragent_.class.getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent_");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PingCeFragent_.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
