/*
 * Adds view lookup and lifecycle plumbing for the AndroidAnnotations view API to
 * SpeakingListFragment, and wraps each lifecycle step in NBS tracing calls. In onCreate this
 * object registers as a listener on its own notifier while the superclass creates itself.
 * onCreateView keeps the superclass's view, or inflates the speaking-list layout, and stores it in
 * rootView_. onViewCreated then fires the notifier, so onViewChanged binds listView, errorLayout
 * and errorText from rootView_ and calls initViews. onDestroyView clears those references so
 * nothing keeps the old view hierarchy alive.
 */
package com.evdanix.cet.fragment.speaking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.XListView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class SpeakingListFragment_
        extends SpeakingListFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it reaches only listeners registered while it is installed
     * during onCreate.
     */
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Root of the current view hierarchy, set in onCreateView and cleared in onDestroyView; every
     * internalFindViewById lookup searches under it.
     */
    private View rootView_;

    public SpeakingListFragment_() {
        new HashMap<String, Object>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no hierarchy, so every lookup
        // returns null instead of throwing.
        if (rootView_ == null) {
            return null;
        }
        // Unchecked cast: the caller's target type must match the view class in the layout, or a
        // ClassCastException is thrown where the result is assigned.
        return ((T) rootView_.findViewById(id));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,"com.evdanix.cet.fragment.speaking.SpeakingListFragment_");
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        // replaceNotifier installs notifier_ as the static current notifier and returns the old
        // one, so the registration in initAnnotations lands on this instance. Restoring the old
        // notifier after super.onCreate leaves the static slot as it was found.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(notifier_);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        NBSFragmentSession.fragmentOnCreateEnd("com.evdanix.cet.fragment.speaking.SpeakingListFragment_");
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin("com.evdanix.cet.fragment.speaking.SpeakingListFragment_","com.evdanix.cet.fragment.speaking.SpeakingListFragment_",container);
        // A non-null view from the superclass wins. Only when it returns null is the speaking-list
        // layout inflated, with attachToRoot false so the fragment system attaches it.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragement_speakinglist, container, false);
        }
        View tmpRootView_ = rootView_;
        NBSFragmentSession.fragmentOnCreateViewEnd("com.evdanix.cet.fragment.speaking.SpeakingListFragment_","com.evdanix.cet.fragment.speaking.SpeakingListFragment_");
        return tmpRootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the bound views after super.onDestroyView makes lookups return
        // null and drops references to the destroyed hierarchy. onViewChanged rebinds them when a
        // new view is created.
        rootView_ = null;
        listView = null;
        errorLayout = null;
        errorText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated, when rootView_ is already set, so listeners can query
        // views.
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null and a mismatched type throws at the cast. initViews runs last,
        // so it sees all three fields bound.
        listView = ((XListView) hasViews.internalFindViewById(R.id.lv_speaklist));
        errorLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_erro_conn));
        errorText = ((TextView) hasViews.internalFindViewById(R.id.tv_error));
        initViews();
    }
    @Override
    public void onPause() {
        // The current visibility is reported to the tracer before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause("com.evdanix.cet.fragment.speaking.SpeakingListFragment_",isVisible());
        super.onPause();
    }

    @Override
    public void onResume(){
        // Begin and end markers bracket super.onResume so the tracer can time it; onStart below
        // follows the same pattern.
        NBSFragmentSession.fragmentSessionResumeBegin("com.evdanix.cet.fragment.speaking.SpeakingListFragment_","com.evdanix.cet.fragment.speaking.SpeakingListFragment_");
       super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.evdanix.cet.fragment.speaking.SpeakingListFragment_","com.evdanix.cet.fragment.speaking.SpeakingListFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted("com.evdanix.cet.fragment.speaking.SpeakingListFragment_","com.evdanix.cet.fragment.speaking.SpeakingListFragment_");;
        super.onStart();
        NBSFragmentSession.fragmentStartEnd("com.evdanix.cet.fragment.speaking.SpeakingListFragment_","com.evdanix.cet.fragment.speaking.SpeakingListFragment_");
    }
}
