/*
 * A placeholder pager page that inflates fragment_slide_enpty and holds no state of its own. Each
 * override reports to the NBS fragment session, and the lifecycle ones do so around or before the
 * super call without changing anything else.
 */
package com.evdanix.qbankbase.ui.slide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdanix.qbankbase.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SlideEnptyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.evdanix.qbankbase.ui.slide.SlideEnptyFragment",container);
        // Inflating with a null root leaves the view unattached and does not resolve its layout
        // parameters against the container; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_slide_enpty, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.evdanix.qbankbase.ui.slide.SlideEnptyFragment");
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the traced span covers the framework's creation
        // work.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is reported with the current visibility before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.evdanix.qbankbase.ui.slide.SlideEnptyFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.evdanix.qbankbase.ui.slide.SlideEnptyFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.evdanix.qbankbase.ui.slide.SlideEnptyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.evdanix.qbankbase.ui.slide.SlideEnptyFragment");
    }
}
