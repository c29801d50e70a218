/*
 * Binds this fragment's views and runs its @AfterViews setup, and adds NBS tracing around the
 * lifecycle callbacks. onCreate makes bindHelper the current notifier while the fragment registers
 * itself as a view-changed listener. onCreateView keeps the root view, and onViewCreated then
 * notifies bindHelper, which calls onViewChanged to look up every view field and run initViews.
 * onDestroyView drops the root and every view reference, so the view fields stay null until the
 * next onViewChanged.
 */
package com.evdanix.cet.fragment.examcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class ExamCardSaveOrUpdateFragment_ extends ExamCardSaveOrUpdateFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier bindHelper = new OnViewChangedNotifier();

    public ExamCardSaveOrUpdateFragment_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(ExamCardSaveOrUpdateFragment_.class.getName());
        // replaceNotifier returns the notifier it replaces; the registration in injectExtras goes
        // to bindHelper while it is installed, and the previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousActivityInjector = OnViewChangedNotifier.replaceNotifier(bindHelper);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousActivityInjector);
        {
            NBSFragmentSession.fragmentOnCreateEnd(ExamCardSaveOrUpdateFragment_.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        {
            NBSFragmentSession.fragmentOnCreateViewBegin(ExamCardSaveOrUpdateFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_", container);
        }
        // The layout is inflated here only when super returns no view; attachToRoot is false
        // because the fragment machinery adds the returned view to the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_examcardsaveorupdate, container, false);
        }
        {
            NBSFragmentSession.fragmentOnCreateViewEnd(ExamCardSaveOrUpdateFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_");
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Fields are nulled after super so the base class can still use the views during its own
        // teardown; the null checks in the parent's focus listeners and delayed keyboard task
        // depend on these fields becoming null.
        super.onDestroyView();
        rootView = null;
        nameEditText = null;
        numberEditText = null;
        nameErrorImage = null;
        nameClearButton = null;
        numberClearButton = null;
        numberErrorImage = null;
        nameErrorText = null;
        numberErrorText = null;
        saveButton = null;
    }

    private void injectExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call is what assigns the view fields and runs initViews, so neither happens before
        // onViewCreated.
        bindHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Every @ViewById field is looked up in the root view before initViews is called, because
        // initViews and bindListeners use them without null checks.
        nameEditText =  finder.internalFindViewById(R.id.et_examcard_name);
        numberEditText =  finder.internalFindViewById(R.id.et_examcard_number);
        nameErrorImage =  finder.internalFindViewById(R.id.sdv_error_name);
        nameClearButton =  finder.internalFindViewById(R.id.edit_sdv_name_delete);
        numberClearButton =  finder.internalFindViewById(R.id.edit_sdv_number_delete);
        numberErrorImage =  finder.internalFindViewById(R.id.sdv_error_numeber);
        nameErrorText =  finder.internalFindViewById(R.id.tv_error_name);
        numberErrorText =  finder.internalFindViewById(R.id.tv_error_number);
        saveButton =  finder.internalFindViewById(R.id.tv_saveorupdate);

        initViews();
    }

    @Override
    public void onPause() {
        // The lifecycle overrides only report to the NBS session around the super call; the
        // fragment's own behaviour is unchanged.
        NBSFragmentSession.getInstance().fragmentSessionPause(ExamCardSaveOrUpdateFragment_.class.getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ExamCardSaveOrUpdateFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ExamCardSaveOrUpdateFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ExamCardSaveOrUpdateFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ExamCardSaveOrUpdateFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ExamCardSaveOrUpdateFragment_.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
