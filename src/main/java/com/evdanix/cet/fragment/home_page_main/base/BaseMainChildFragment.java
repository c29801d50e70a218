/*
 * Base for home page child fragments: onCreateView stores the view from the subclass's
 * onCreateContentView in rootView, and the ViewCallback load callbacks then hide that view and
 * clear the loading state. Loading and retry signals are not shown here. They go to the parent
 * fragment when it is a PlayerView2, keyed by the subclass's simple name so the parent can tell
 * its children apart. Each lifecycle override wraps its super call in NBS begin and end tracing
 * calls, so super runs between them.
 */
package com.evdanix.cet.fragment.home_page_main.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ui.view.PlayerView2;

import com.evdanix.cet.fragment.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.callback3.ViewCallback;

/**
 * 主页子页面基类
 * <p>
 * 提供view的獲取和应该显示loadingView的逻辑
 */
@NBSInstrumented
public abstract class BaseMainChildFragment extends BaseFragment implements ViewCallback {

    /**
     * Set once in onCreateView; every callback below dereferences it, so they may run only after a
     * non-null view has been returned.
     */
    public View rootView;

    /**
     * Simple name of the runtime subclass, e.g. ADBannerFragment, used as the key sent to the
     * parent.
     */
    private String getChildName() {
        return getClass().getSimpleName();
    }

    /**
     * Start, finish and error all end in the same state: content hidden and loading cleared; a
     * subclass makes rootView visible again when it has data to show.
     */
    @Override
    public void onLoadStart() {
        rootView.setVisibility(View.GONE);
        setLoading(false);
    }

    @Override
    public void onLoadFinish() {
        rootView.setVisibility(View.GONE);
        setLoading(false);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment", container);
        // The subclass inflates its layout here; the result is both cached and returned to the
        // framework.
        rootView = onCreateContentView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment");
        return rootView;
    }

    protected abstract View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onError() {
        rootView.setVisibility(View.GONE);
        setLoading(false);
    }

    /**
     * Only a PlayerView2 parent is notified; with no parent or a parent of any other type the
     * retry is dropped.
     */
    @Override
    public void onRetry() {
        Fragment parent = getParentFragment();
        if (parent == null) return;
        if (parent instanceof PlayerView2) {
            ((PlayerView2) parent).showMessage(getChildName(), true);
        }
    }

    /**
     * Sends the flag as showNotice(name, isLoading) to a PlayerView2 parent, otherwise does
     * nothing.
     */
    @Override
    public void setLoading(boolean isLoading) {
        Fragment parent = getParentFragment();
        if (parent == null) return;
        if (parent instanceof PlayerView2) {
            ((PlayerView2) parent).showNotice(getChildName(), isLoading);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the whole create step falls inside the traced
        // span.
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
                "com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
