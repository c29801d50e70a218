/*
 * Shows the name and rules of one question group. newInstance stores both strings in the fragment
 * arguments, onCreate copies them into fields, and onCreateView writes them into the two text
 * views. The remaining lifecycle overrides only wrap the base calls with performance-session
 * hooks.
 */
package com.evdanix.qbankbase.ui.answer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 描述：考试分组 fragment
 */
@NBSInstrumented
public class QbankTitleTypeFragment extends QbankBaseFragment {

    private String groupName;
    private String groupRules;


    /**
     * Values go into the arguments Bundle rather than fields, so the framework keeps them when it
     * recreates the fragment; either string may be null.
     */
    public static QbankTitleTypeFragment newInstance(String groupName, String groupRules) {
        QbankTitleTypeFragment fragment = new QbankTitleTypeFragment();
        Bundle args = new Bundle();
        args.putString("groupName", groupName);
        args.putString("groupRules", groupRules);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built directly instead of through
        // newInstance, both fields stay null.
        if (getArguments() != null) {
            groupName = getArguments().getString("groupName");
            groupRules = getArguments().getString("groupRules");
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.qbankbase.ui.answer.QbankTitleTypeFragment", container);
        // Inflated without attaching to the container; the host adds the returned view.
        View view = inflater.inflate(R.layout.fragment_qbank_title_type, container, false);
        TextView groupNameView = (TextView) view.findViewById(R.id.qbank_tv_title_name);
        TextView groupRulesView = (TextView) view.findViewById(R.id.qbank_tv_title_rules);
        // A null name or rules string leaves the text view empty.
        groupNameView.setText(groupName);
        groupRulesView.setText(groupRules);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.qbankbase.ui.answer.QbankTitleTypeFragment");
        return view;
    }

    @Override
    public void onPause() {
        // Reports the pause with the current visibility before the base class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Begin and end hooks bracket super.onResume so the resume work is timed.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.qbankbase.ui.answer.QbankTitleTypeFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.qbankbase.ui.answer.QbankTitleTypeFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.evdanix.qbankbase.ui.answer.QbankTitleTypeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.qbankbase.ui.answer.QbankTitleTypeFragment");
    }

}
