/*
 * Links SpeakingWordkFragment to the AndroidAnnotations view-binding API and wraps each lifecycle
 * step with NBS tracing calls. During onCreate this object registers on a notifier it owns.
 * onCreateView keeps the superclass's view, or inflates the speaking-work layout, into rootView_.
 * onViewCreated fires the notifier, and onViewChanged looks up the six annotated views and then
 * calls populateCard. onDestroyView clears rootView_ and those six fields, so a later
 * onViewCreated rebinds them from the new hierarchy.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class SpeakingWordkFragment_
        extends SpeakingWordkFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Installed as the static notifier only during onCreate, so the registration made by
     * initAnnotations goes to this instance and onViewCreated can fire it.
     */
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Current view root; null before onCreateView and after onDestroyView.
     */
    private View rootView_;

    public SpeakingWordkFragment_() {
        new HashMap<String, Object>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A null root means the view is not created yet or was destroyed, so lookups return null.
        if (rootView_ == null) {
            return null;
        }
        return ((T) rootView_.findViewById(id));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,"com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_");
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        // The previous static notifier is saved and put back after super.onCreate, so later
        // registrations elsewhere go to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(notifier_);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        NBSFragmentSession.fragmentOnCreateEnd("com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_");
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin("com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_","com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_",container);
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass returns no view; attachToRoot is false,
        // leaving attachment to the fragment system.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragement_speakingwork, container, false);
        }
        View tmpRootView_ = rootView_;
        NBSFragmentSession.fragmentOnCreateViewEnd("com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_","com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_");
        return tmpRootView_;
    }

    @Override
    public void onDestroyView() {
        // The superclass finishes teardown first; then every bound view reference is dropped so
        // the destroyed hierarchy can be released.
        super.onDestroyView();
        rootView_ = null;
        joinWorkText = null;
        avatar1 = null;
        avatar2 = null;
        avatar3 = null;
        avatar4 = null;
        cardImage = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired only after super.onViewCreated returns, when rootView_ is set.
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All six views are bound before populateCard runs, because it reads cardImage, the
        // avatars and joinWorkText. Each cast must match the view class declared in the layout.
        joinWorkText = ((ColorTextView) hasViews.internalFindViewById(R.id.tv_join_work));
        avatar1 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.image1_work));
        avatar2 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.image2_work));
        avatar3 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.image3_work));
        avatar4 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.image4_work));
        cardImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_cardimg));
        populateCard();
    }
    @Override
    public void onPause() {
        // Visibility at pause time goes to the tracer before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause("com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_",isVisible());
        super.onPause();
    }

    @Override
    public void onResume(){
        NBSFragmentSession.fragmentSessionResumeBegin("com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_","com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_");
       super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_","com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_");
    }

    @Override
    public void onStart() {
        // Tracing calls bracket super.onStart, as they bracket super.onResume above.
        NBSFragmentSession.getInstance().fragmentSessionStarted("com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_","com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_");;
        super.onStart();
        NBSFragmentSession.fragmentStartEnd("com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_","com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_");
    }
}
