/*
 * Runs a subclass's one-time lazy load and reports visibility changes for a fragment whose
 * visibility arrives through setUserVisibleHint, as with ViewPager paging. onCreate and onDestroy
 * reset the flags. onViewCreated stores the inflated view and, if the fragment is already visible,
 * fires onLazyLoad once and then onVisibleChanged(true). Later hints drive the same hooks from
 * setUserVisibleHint, which ignores visibility until a view has been stored. Subclasses supply
 * getLayoutId and override the two hooks, while the lifecycle overrides also call the
 * instrumentation session.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Fragment懒加载
 *
 * 注意：使用ViewPager的情况下，若fragment中对已经实例化的后续Fragment使用FragmentPagerAdapter的形式进行
 * ViewPager的FragmentPagerAdapter在ViewPager滑动切换时不会将完全退出的Fragment进行destroy View操作，而是
 * 切换当前显示和当前隐藏，在切换过程中仅setUserVisibleHint方法的参数false和true区分当前显示的Fragment或者当前
 * 隐藏的Fragment，onDestroy、onDestroyView、onCreate不会调用。
 */
@NBSInstrumented
public abstract class BaseLazyFragment extends Fragment {

    /**
     * Stored on the first onViewCreated after a reset; while it is null, setUserVisibleHint only
     * records the hint.
     */
    protected View contentView;

    /**
     * Chooses contentView over the incoming view for super.onViewCreated; resetState sets it to
     * true.
     */
    private boolean reuseView;

    /**
     * True until onLazyLoad has run once since the last reset.
     */
    private boolean firstLoad;

    /**
     * True after onVisibleChanged(true) was reported, so a false hint is reported only when a true
     * one came first.
     */
    private boolean visibleLoaded;

    /**
     * Runs in both onCreate and onDestroy, so a destroyed and recreated instance lazy-loads again.
     */
    private void resetState() {
        firstLoad = true;
        visibleLoaded = false;
        contentView = null;
        reuseView = true;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Unchecked cast to the caller's type, so a wrong type fails at the call site; it needs
     * contentView, which is set in onViewCreated.
     */
    protected <T extends View> T FBIF(int viewId){
        return (T) getContentView().findViewById(viewId);
    }

    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        resetState();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.tool_core.base.BaseLazyFragment",
                container);
        // attachToRoot is false because the fragment's view is added to the container by the
        // framework, not here.
        View view = inflater.inflate(getLayoutId(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.tool_core.base.BaseLazyFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Later onViewCreated calls only replace contentView with the new view; the load state
        // stays untouched.
        if (contentView == null){
            contentView = view;
            // A hint that arrived before the view existed was ignored by setUserVisibleHint, so it
            // is acted on here instead, for example on a page that is already visible when its
            // view is created.
            if(getUserVisibleHint()) {
                if (firstLoad) {
                    onLazyLoad();
                    firstLoad = false;
                }
                onVisibleChanged(true);
                visibleLoaded = true;
            }
        } else {
            contentView = view;
        }
        // contentView was just set to view in both branches, so the same view reaches super either
        // way.
        super.onViewCreated(reuseView ? contentView : view, savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the hint is only stored by super, and onViewCreated reads it
        // later through getUserVisibleHint.
        if (null == contentView){
            return;
        }

        // Trace: a true hint runs onLazyLoad and then onVisibleChanged(true). A following false
        // hint reports onVisibleChanged(false). A second true hint reports only
        // onVisibleChanged(true), because firstLoad is now false.
        if (firstLoad && isVisibleToUser){
            onLazyLoad();
            firstLoad = false;
        }

        // Each true hint reports visibility again, even when the fragment was already visible,
        // while false is reported at most once per visible period.
        if (isVisibleToUser){
            onVisibleChanged(true);
            visibleLoaded = true;
        }else if (visibleLoaded){
            visibleLoaded = false;
            onVisibleChanged(false);
        }
    }

    /**
     * when current fragment is visible,you can do some lazy logic in this callback(delay initialization、
     * delay data loading,etc),this method only be called once
     */
    protected void onLazyLoad(){

    }

    /**
     * when fragment visible state changed will call this method
     *
     * @param isFragVisible true if fragment visible to user,otherwise false
     */
    protected void onVisibleChanged(boolean isFragVisible){

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.tool_core.base.BaseLazyFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.tool_core.base.BaseLazyFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.evdanix.tool_core.base.BaseLazyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.tool_core.base.BaseLazyFragment");
    }

}
