/*
 * Counts "opens" of a fragment that has no content of its own, but only while it sits inside a
 * live or replay parent activity, and logs its lifecycle. Visibility comes from the user-visible
 * hint once the host has set one, and from the hidden flag before that. An open is recorded on
 * attach if the fragment is already visible, each time it is unhidden, and each time a true hint
 * arrives while attached. On detach the tracker is told the fragment is gone. Each tracker call
 * uses a new ActivityViewingTracker, and the NBS calls wrap the framework lifecycle calls for
 * timing.
 */
package com.evdanix.v2tongji.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import activitytracking.ActivityViewingTracker;

@NBSInstrumented
public class LiveActivityGoodsListFragmentStatistics extends Fragment {
    /**
     * Becomes true on the first setUserVisibleHint call and is never reset, so from then on
     * isVisibleToUser trusts the hint rather than the hidden flag.
     */
    private boolean userVisibleHintSet = false;

    /**
     * Uses two sources of visibility. If the host has never sent a hint, the hidden flag decides,
     * so a fragment that was added and not hidden counts as visible.
     */
    private boolean isVisibleToUser() {
        if (userVisibleHintSet) { // If setUserVisibleHint has been called, return if current fragment is visible to user
            return getUserVisibleHint();
        } else {
            return !isHidden(); // If isHidden is true, currentFragment is invisible to user; if false, visible.
        }
    }

    /**
     * Set in onAttach and cleared in onDetach. setUserVisibleHint counts nothing while it is
     * false, so a hint delivered before attach is counted once, by onAttach, and not twice.
     */
    private boolean attached = false; // LiveActivityGoodsListFragmentStatistics 是否已 attach

    /**
     * 是否父 Activity 是直播或回放
     */
    private boolean isParentActivityLiving() {
        Activity activity = getActivity();
        // With no host activity every tracker call in this class is skipped.
        if (activity == null) {
            return false;
        }

        String parentActivityClassName = activity.getLocalClassName();
        Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics parentActivityClassName = " + parentActivityClassName);

        // Compares the exact class name strings of the two parent screens. A parent under any
        // other name makes every open and detach report here a no-op.
        if (parentActivityClassName.equals("duia.living.sdk.living.play.view.LivingActivity") || parentActivityClassName.equals("duia.living.sdk.record.play.view.RecordActivity")) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics onActivityCreated");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
        Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics onAttach");

        // Attaching while visible counts as an open; later show or visible-hint events record
        // another open each time.
        if (isVisibleToUser() && isParentActivityLiving()) {
            ActivityViewingTracker tracker = new ActivityViewingTracker();
            tracker.statisticsNumberOfOpen(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics onCreate");

        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.evdanix.v2tongji.view.LiveActivityGoodsListFragmentStatistics", container);
        Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics onCreateView");

        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.evdanix.v2tongji.view.LiveActivityGoodsListFragmentStatistics");
        return contentView;
    }

    @Override
    public void onDetach() {
        // Cleared first, so setUserVisibleHint calls made after detach stop counting opens.
        attached = false;
        super.onDetach();
        Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics onDetach");

        // Detach is reported only under a live or replay parent, which matches the condition the
        // open counts use.
        if (isParentActivityLiving()) {
            ActivityViewingTracker tracker = new ActivityViewingTracker();
            tracker.onFragmentDetach(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the change to shown counts an open and hiding only logs, so each hide-then-show
        // cycle adds exactly one open.
        if (hidden) {
            Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics 消失在用户眼前了");
        } else {
            Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics 显示在用户眼前了");

            if (isParentActivityLiving()) {
                ActivityViewingTracker tracker = new ActivityViewingTracker();
                tracker.statisticsNumberOfOpen(this);
            }
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        // onPause and onResume only log visibility and count nothing, so returning from the
        // background adds no open.
        Log.d("ActivityViewingHours", "onPause LiveActivityGoodsListFragmentStatistics isInTheEyes = " + isVisibleToUser());
        if (isVisibleToUser()) { // IN EYE
            Log.d("ActivityViewingHours", "onPause LiveActivityGoodsListFragmentStatistics 是可见的");
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.evdanix.v2tongji.view.LiveActivityGoodsListFragmentStatistics");
        super.onResume();
        Log.d("ActivityViewingHours", "onResume LiveActivityGoodsListFragmentStatistics isInTheEyes = " + isVisibleToUser());
        if (isVisibleToUser()) {
            // IN EYE
            Log.d("ActivityViewingHours", "onResume LiveActivityGoodsListFragmentStatistics 是可见的");
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.evdanix.v2tongji.view.LiveActivityGoodsListFragmentStatistics");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        // Set before the attached check, so even a hint received before attach switches
        // isVisibleToUser over to the hint.
        userVisibleHintSet = true;

        super.setUserVisibleHint(isVisibleToUser);

        // Before attach the hint is only stored. For example, hint true followed by attach gives
        // one open, recorded by onAttach.
        if (!attached) {
            return;
        }

        Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics setUserVisibleHint isVisibleToUser = " + isVisibleToUser);

        // A true hint under a live parent counts one open. A false hint only logs.
        if (isParentActivityLiving()) {
            if (isVisibleToUser) { // 进入用户眼帘
                Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics 显示在用户眼前了");
                ActivityViewingTracker tracker = new ActivityViewingTracker();
                tracker.statisticsNumberOfOpen(this);
            } else {
                Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics 消失在用户眼前了");
            }
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.evdanix.v2tongji.view.LiveActivityGoodsListFragmentStatistics");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.evdanix.v2tongji.view.LiveActivityGoodsListFragmentStatistics");
    }
}
