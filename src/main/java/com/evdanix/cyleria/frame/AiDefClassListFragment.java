/*
 * Shows a placeholder page: instead of inflating a layout, the fragment's view is one full-size
 * TextView with centered red fixed text. Each lifecycle override wraps its super call in NBS
 * session or trace calls that pass the class name, so creation, view creation, start and resume
 * are each marked around the framework work. onPause reports visibility before pausing.
 */
package com.evdanix.cyleria.frame;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdanix.tool_core.utils.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * describe： 默认班级，使用TextView占位
 */
@NBSInstrumented
public class AiDefClassListFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end calls bracket building the TextView, so the recorded view-creation
        // span covers only that work.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cyleria.frame.AiDefClassListFragment", container);
        TextView textView = new TextView(getContext());
        // MATCH_PARENT in both directions lets the text fill the container, so CENTER gravity
        // places it in the middle of the page.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        // setTextSize(float) reads its value as scaled pixels; the 20 goes through
        // ListUtils.convertSize first.
        textView.setTextSize(ListUtils.convertSize(20.0F));
        textView.setTextColor(Color.RED);
        textView.setText("默认班级页面");
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cyleria.frame.AiDefClassListFragment");
        return textView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the framework's creation work falls inside the
        // trace, and the end marker follows it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // isVisible() is read before super.onPause, so it reports whether the view was shown at
        // the moment of pausing.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cyleria.frame.AiDefClassListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cyleria.frame.AiDefClassListFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.evdanix.cyleria.frame.AiDefClassListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cyleria.frame.AiDefClassListFragment");
    }
}
