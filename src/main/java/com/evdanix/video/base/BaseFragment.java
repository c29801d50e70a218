/*
 * Base for lifecycle-aware fragments that inflates its layout from getLayoutId once and then
 * drives setup through a fixed sequence. Once the view exists, onViewCreated calls prepareData,
 * initView, initData and initListener in that order. The remaining lifecycle overrides call
 * through to the superclass.
 */
package com.evdanix.video.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 1.生命周期有变动.但提供全新准备数据的生命周期执行.
 */
@NBSInstrumented
public abstract class BaseFragment extends RxFragment implements View.OnClickListener {

    /**
     * Cached root view: it is inflated on the first onCreateView, and the same instance is
     * returned on any later call, such as when the view is created again.
     */
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getActivity();
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 or less inflates nothing, so the method returns null unless a view was
        // already cached.
        if (contentView == null && getLayoutId() > 0) {
            contentView = inflater.inflate(getLayoutId(), container, false);
        }
        return contentView;

    }

    /**
     * 禁止子类全局的生命周期回调方式进行初始化View、Data、Listener
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Marked final so subclasses cannot reorder setup; because the cached view may be reused,
        // these four steps can run more than once on the same view.
        super.onViewCreated(view, savedInstanceState);
        prepareData();
        initView(view, savedInstanceState);
        initData();
        initListener();
    }

    /**
     * fragment销毁
     */
    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //============================================================================init start======

    /**
     * 1.初始化布局 布局的调用在onCreateView中进行加载. 如果无布局则返回 0 即可
     */
    public abstract int getLayoutId();

    /**
     * 2.准备数据 *请注意在View之前.onCreateView 后.
     */
    public abstract void prepareData();

    /**
     * 3.初始化View *请注意和onViewCreated所带参数 保持一致,已经提供全局的参数.
     */
    public abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 4.初始化数据
     */
    public abstract void initData();

    /**
     * 5.初始化监听
     */
    public abstract void initListener();


}
