/*
 * Exam countdown child of the home page. The presenter, built with the fragment, loads the channel
 * once the activity is created and on each refreshData. It then calls back setTabIndex with a day
 * count to fill the countdown text and showToast3 to fill the date text. Progress and refresh
 * state go to a PlayerView2 parent keyed by this class's full name. hideKeyboard and refreshData
 * hide and show this fragment through the parent's child fragment manager, and isLoggedIn reports
 * the isDestroyed flag.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ui.view.ToggleView;
import ui.view.PlayerView2;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.presenter2.ChannelPresenter;

/**
 * 主页-考试时间
 */

@NBSInstrumented
public class MainPageChildExemTimeFragment extends MainPageFragmentChildBase implements ToggleView {

    /**
     * False between onActivityCreated and onDestroyView, true once the view is destroyed.
     */
    private boolean isDestroyed = false;
    private TextView distanceText;
    private TextView dateText;

    private ChannelPresenter presenter = new ChannelPresenter(this);

    /**
     * Returns silently when the parent is missing, detached or not a PlayerView2.
     */
    @Override
    public void setProgressVisible(boolean v) {
        Fragment parent = getParentFragment();
        if (parent == null || parent.isDetached()) {
            return;
        }
        if (parent instanceof PlayerView2) {
            ((PlayerView2) parent).showNotice(MainPageChildExemTimeFragment.class.getName(), v);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        Fragment parent = getParentFragment();
        if (parent == null || parent.isDetached()) {
            return;
        }
        if (parent instanceof PlayerView2) {
            ((PlayerView2) parent).showMessage(MainPageChildExemTimeFragment.class.getName(), refreshing);
        }
    }

    /**
     * Writes the given text into the date view, so it needs onCreateView to have run.
     */
    @Override
    public void showToast3(String message) {
        dateText.setText(message);
    }

    @Override
    public void init() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset here because the same fragment instance can get a new view after onDestroyView set
        // it to true.
        isDestroyed = false;
        presenter.loadChannel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageChildExemTimeFragment", container);
        View rootView = inflater.inflate(R.layout.cet_fragment_main_page_child_exam_time, container, false);
        distanceText = rootView.findViewById(R.id.exam_time_distance_tv);
        dateText = rootView.findViewById(R.id.exam_time_date_tv);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageChildExemTimeFragment");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        isDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void hideKeyboard() {
        // Hides this fragment and needs a parent; commitAllowingStateLoss lets the hide go through
        // even after state is saved, so the hide may not be restored.
        getParentFragment().getChildFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }

    /**
     * The value picks the text: 0 gives the today message, any negative the passed message, and a
     * positive count is colored and placed between the formatted prefix and the day suffix.
     */
    @Override
    public void setTabIndex(int index) {
        if (index == 0) {
            distanceText.setText(R.string.cet_day_today_exam);
        } else if (index < 0) {
            distanceText.setText(R.string.cet_guole_exam);
        } else {
            String textStr = getString(R.string.cet_main_page_exam_time_distance);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.cet_color44));
            // Only the number gets the color span; e.g. index 12 gives the formatted prefix, then
            // 12 in cet_color44, then the day text.
            SpannableString s = new SpannableString(String.valueOf(index));
            s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The format string takes the app alias as its argument; the number is appended
            // afterwards, not formatted in.
            textStr = String.format(textStr, getString(R.string.cet_self_app_name_alias2));

            SpannableStringBuilder cotent = new SpannableStringBuilder(textStr)
                    .append(s)
                    .append(getString(R.string.cet_text_day));

            distanceText.setText(cotent);
        }
    }

    /**
     * Returns isDestroyed: true only from onDestroyView until the next onActivityCreated.
     */
    @Override
    public boolean isLoggedIn() {
        return isDestroyed;
    }

    @Override
    public Context getHostContext() {
        // The application context, which outlives this fragment.
        return getContext().getApplicationContext();
    }

    @Override
    public void refreshData() {
        // A fragment hidden by hideKeyboard is shown again before reloading; this uses plain
        // commit, which throws if state has already been saved.
        if (isHidden()) {
            getParentFragment().getChildFragmentManager().beginTransaction().show(this).commit();
        }
        presenter.loadChannel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override below wraps super in NBS begin and end tracing calls, keyed by
        // the runtime class name.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageChildExemTimeFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageChildExemTimeFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageChildExemTimeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageChildExemTimeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
