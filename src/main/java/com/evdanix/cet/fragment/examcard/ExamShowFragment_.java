/*
 * Subclass of ExamShowFragment that looks up the exam card views and wraps each lifecycle callback
 * in NBS tracing calls. onCreateView keeps the root view in rootView. If the superclass returns no
 * view, it inflates fragement_examcardshow instead. onViewCreated then fires injector, and
 * onViewChanged resolves the five card views through internalFindViewById before calling
 * initViews. onDestroyView clears rootView and the view fields, so the next onCreateView starts
 * from an empty state.
 */
package com.evdanix.cet.fragment.examcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public final class ExamShowFragment_ extends ExamShowFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    /**
     * Notifier owned by this instance. onCreate installs it as the current notifier so the
     * registration in injectDependencies lands on it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public ExamShowFragment_() {
        new HashMap<>();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // Registers this fragment with whichever notifier is current, which during onCreate is
        // injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }


    @Override
    public void onViewChanged(HasViews provider) {
        // Runs from onViewCreated, so every view field is assigned before initViews reads them.
        cardImageView = (SimpleDraweeView) provider.internalFindViewById(R.id.sdv_examcard_image);
        nameTextView = (TextView) provider.internalFindViewById(R.id.tv_name_detail);
        numberTextView = (TextView) provider.internalFindViewById(R.id.tv_number_detail);
        timeTextView = (TextView) provider.internalFindViewById(R.id.tv_time_detail);
        editTextView = (TextView) provider.internalFindViewById(R.id.tv_edit);

        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView sets rootView, or after onDestroyView clears it, every lookup
        // returns null, so onViewChanged would then assign null fields.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(ExamShowFragment_.class.getName());

        // Installs injector only for injectDependencies and super.onCreate, then puts the previous
        // notifier back so code running after this window does not register onto injector.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);

        NBSFragmentSession.fragmentOnCreateEnd(ExamShowFragment_.class.getName());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ExamShowFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamShowFragment_", container);

        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, the default layout is inflated with attachToRoot
        // false, because the returned view is handed back to the fragment framework rather than
        // added here.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_examcardshow, container, false);
        }
        View onCreateViewView_ = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(ExamShowFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamShowFragment_");
        return onCreateViewView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed view hierarchy while the fragment instance itself
        // may survive for a later onCreateView.
        rootView = null;
        cardImageView = null;
        nameTextView = null;
        numberTextView = null;
        timeTextView = null;
        editTextView = null;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired only after rootView is set, so internalFindViewById can resolve ids during
        // onViewChanged.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ExamShowFragment_.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ExamShowFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamShowFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ExamShowFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamShowFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ExamShowFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamShowFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ExamShowFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamShowFragment_");
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        NBSFragmentSession.setUserVisibleHint(visible, ExamShowFragment_.class.getName());
        super.setUserVisibleHint(visible);
    }
}
