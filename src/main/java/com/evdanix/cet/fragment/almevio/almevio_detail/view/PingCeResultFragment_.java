/*
 * A final subclass of PingCeResultFragment that inflates the cet_fragment_almevio_pingce_result
 * layout and binds the superclass's view fields through an OnViewChangedNotifier. onCreate
 * installs this instance's notifier around super.onCreate and registers itself on it.
 * onViewCreated fires the notifier, whose onViewChanged looks each id up in rootView, stores the
 * result in the inherited fields and then calls initViews. onDestroyView releases rootView and
 * those fields again. The remaining lifecycle overrides wrap the superclass call with
 * NBSTraceEngine/NBSFragmentSession tracing.
 */
package com.evdanix.cet.fragment.almevio.almevio_detail.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

@NBSInstrumented
public final class PingCeResultFragment_
    extends PingCeResultFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById returns null whenever
     * it is null.
     */
    private View rootView;
    /**
     * Each instance has its own notifier, so view callbacks registered during onCreate reach only
     * this fragment.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public PingCeResultFragment_() {
        new HashMap<String, Object>();
    }

    /**
     * Registers on whichever notifier is currently installed, which onCreate sets to this
     * instance's injector.
     */
    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every lookup happens before initViews, so the fields are filled by the time it runs; an id
     * missing from the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        g = (TextView) finder.internalFindViewById(R.id.cet_fragment_almevio_pingce_almevio_result_en_tv);
        h = (TextView) finder.internalFindViewById(R.id.cet_fragment_almevio_pingce_almevio_result_ch_tv);
        i = (TextView) finder.internalFindViewById(R.id.cet_fragment_almevio_pingce_almevio_result_score_tv);
        j = (FrameLayout) finder.internalFindViewById(R.id.cet_fragment_almevio_pingce_almevio_result_my_record_layout);
        k = (SimpleDraweeView) finder.internalFindViewById(R.id.cet_fragment_almevio_pingce_almevio_result_my_record_sdv);
        l = (FrameLayout) finder.internalFindViewById(R.id.cet_fragment_almevio_pingce_almevio_result_repeat_sdv);
        m = (FrameLayout) finder.internalFindViewById(R.id.cet_fragment_almevio_pingce_almevio_result_share_sdv);
        LinearLayout layout = (LinearLayout) finder.internalFindViewById(R.id.cet_fragment_almevio_pingce_almevio_result_layout);
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int resourceId) {
        // Before onCreateView or after onDestroyView, lookups yield null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(resourceId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PingCeResultFragment_.class.getName());
        // The previous notifier returned here is put back right after super.onCreate, keeping the
        // swap limited to this registration.
        OnViewChangedNotifier __injector__ = OnViewChangedNotifier.replaceNotifier(injector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(__injector__);
        NBSFragmentSession.fragmentOnCreateEnd(PingCeResultFragment_.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PingCeResultFragment_.class.getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeResultFragment_", container);
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The result layout is inflated here only when the superclass returned no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cet_fragment_almevio_pingce_result, container, false);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(PingCeResultFragment_.class.getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeResultFragment_");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed views be collected, and later code sees
        // null instead of detached views.
        rootView = null;
        g = null;
        h = null;
        i = null;
        j = null;
        k = null;
        l = null;
        m = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, once rootView is set, so the lookups in onViewChanged
        // can find the views.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PingCeResultFragment_.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PingCeResultFragment_.class.getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeResultFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(PingCeResultFragment_.class.getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeResultFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PingCeResultFragment_.class.getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeResultFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PingCeResultFragment_.class.getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeResultFragment_");
    }

    /**
     * The visibility hint is reported to NBSFragmentSession under this subclass's name before the
     * superclass handles it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PingCeResultFragment_.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
