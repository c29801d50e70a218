/*
 * Keeps one inflated root view for the fragment's whole life. onCreateView inflates only while
 * rootView is null, and it detaches the view from any old parent before returning it. A fragment
 * whose view is destroyed and re-created therefore gets back the same views and their state. The
 * init hooks still run on every onViewCreated, so subclasses must tolerate being set up again on
 * views that are already set up. onAttach stores the context and host activity for subclasses.
 */
package com.evdanix.tool_core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: inflates getCreateViewLayoutId() once and then calls, in this
 * order, initDataBeforeView, findView, initView, initListener and initDataAfterView (the last two swapped
 * where listenersAfterData says so).
 */
public abstract class BaseFragment extends Fragment {

    protected String tag = getClass().getSimpleName();
    public Activity activity;
    public Context context;
    protected View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Stored at attach so subclasses can use activity and context from then on; neither is
        // cleared when the fragment detaches.
        this.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, in the same order as BaseActivity, where window changes must
        // come before the content is set.
        resetWindowTheme(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container; a layout id of 0 leaves rootView null, and the fragment has no view.
        if (rootView == null && getCreateViewLayoutId() > 0) {
            rootView = inflater.inflate(getCreateViewLayoutId(), container, false);
        }
        // A kept view can still sit in the container of the previous view, and adding a view that
        // already has a parent throws, so it is detached first.
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When a layout was given, view is the same object as rootView, so subclasses may look up
        // ids through either.
        initDataBeforeView();
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        if (!listenersAfterData()) initListener();
        initDataAfterView();
        if (listenersAfterData()) initListener();
    }

    /** Whether the listeners are set after initDataAfterView (pages whose listeners need its data). */
    protected boolean listenersAfterData() {
        return false;
    }

    public void resetWindowTheme(Bundle savedInstanceState) {
    }

    /** Layout of the fragment; 0 for none. */
    public int getCreateViewLayoutId() {
        return 0;
    }

    public void initDataBeforeView() {
    }

    public void findView(View view, Bundle savedInstanceState) {
    }

    public void initView(View view, Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void initDataAfterView() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T FBIF(@IdRes int id) {
        // Searches only under rootView and returns null before the first inflation or when no
        // layout was set.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    protected void i(Object msg) {
        Log.i(tag, msg != null ? msg.toString() : "");
    }

    protected void d(Object msg) {
        Log.d(tag, msg != null ? msg.toString() : "");
    }

    protected void w(Object msg) {
        Log.w(tag, msg != null ? msg.toString() : "");
    }

    protected void e(Object msg) {
        Log.e(tag, msg != null ? msg.toString() : "");
    }

    protected void v(Object msg) {
        Log.v(tag, msg != null ? msg.toString() : "");
    }
}
