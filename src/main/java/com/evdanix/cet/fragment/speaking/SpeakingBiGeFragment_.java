/*
 * Extends SpeakingBiGeFragment to supply its view and run view lookups through
 * OnViewChangedNotifier. onCreateView keeps the superclass view or inflates
 * fragement_speakingbige, and onViewCreated notifies the registered listener so onViewChanged runs
 * against that root view. onCreate swaps in this instance's notifier, registers this object
 * through injectState, calls the superclass and then restores the previous notifier. Each
 * lifecycle override wraps the superclass call with NBSTraceEngine or NBSFragmentSession calls
 * keyed by this class name.
 */
package com.evdanix.cet.fragment.speaking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;
import com.evdanix.cet.view.ColorTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

@NBSInstrumented
public final class SpeakingBiGeFragment_
    extends SpeakingBiGeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The current notifier only while onCreate runs, so the registration in injectState goes to
     * this instance.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Holds the view returned from onCreateView until onDestroyView clears it; lookups search only
     * this view.
     */
    private View rootView;

    public SpeakingBiGeFragment_() {
        new HashMap<>();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Looks up the join view and four images by id; the results are held only in these locals,
        // and no field or listener is set from them.
        ColorTextView joinWorkView = (ColorTextView) finder.internalFindViewById(R.id.tv_join_work);
        SimpleDraweeView workImage1 = (SimpleDraweeView) finder.internalFindViewById(R.id.image1_work);
        SimpleDraweeView workImage2 = (SimpleDraweeView) finder.internalFindViewById(R.id.image2_work);
        SimpleDraweeView workImage3 = (SimpleDraweeView) finder.internalFindViewById(R.id.image3_work);
        SimpleDraweeView workImage4 = (SimpleDraweeView) finder.internalFindViewById(R.id.image4_work);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before the view exists or after it is destroyed return null, so
        // onViewChanged would get null for every id then.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(SpeakingBiGeFragment_.class.getName());
        // Saved so the notifier in place before this fragment's creation is restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Must run while viewHelper is current, because registerOnViewChangedListener adds this
        // object to whichever notifier is installed at that moment.
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        NBSFragmentSession.fragmentOnCreateEnd(SpeakingBiGeFragment_.class.getName());
    }

    private void injectState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(SpeakingBiGeFragment_.class.getName(), "com.evdanix.cet.fragment.speaking.SpeakingBiGeFragment_", container);
        // If the superclass supplies a view it is used as is; otherwise the layout is inflated
        // here without attaching it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_speakingbige, container, false);
        }

        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(SpeakingBiGeFragment_.class.getName(), "com.evdanix.cet.fragment.speaking.SpeakingBiGeFragment_");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root view is cleared, since this class holds no view fields.
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means rootView is already set when onViewChanged
        // runs its lookups.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onPause() {
        // isVisible() is read before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(SpeakingBiGeFragment_.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(SpeakingBiGeFragment_.class.getName(), "com.evdanix.cet.fragment.speaking.SpeakingBiGeFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(SpeakingBiGeFragment_.class.getName(), "com.evdanix.cet.fragment.speaking.SpeakingBiGeFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(SpeakingBiGeFragment_.class.getName(), "com.evdanix.cet.fragment.speaking.SpeakingBiGeFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(SpeakingBiGeFragment_.class.getName(), "com.evdanix.cet.fragment.speaking.SpeakingBiGeFragment_");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported before the superclass records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SpeakingBiGeFragment_.class.getName());
        super.setUserVisibleHint(isVisibleToUser);

    }

}
