/*
 * Fixes the order in which a home page fragment's hooks run. onCreate reads the tip bar flag and
 * calls initViews; onCreateView calls createContentView, then initListeners, then loadData;
 * onActivityCreated calls onViewReady before the superclass runs. initViews therefore runs before
 * any view exists, and loadData starts after the listeners are set.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class HomePageBaseFragment extends BaseFragment {
    protected boolean hideTipBar = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // hideTipBar stays false when there are no arguments or the key is absent.
            hideTipBar = bundle.getBoolean("isQiangZhiDontShowXiaoHuangTiao", false);
        }
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater);
        initListeners();
        loadData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        onViewReady(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    //初始化自定义view
    protected abstract void initViews();

    //设置listener
    protected abstract void initListeners();

    //构建界面
    public abstract View createContentView(LayoutInflater inflater);

    //加载数据
    protected abstract void loadData();

    //初始化构建结束
    public abstract void onViewReady(Bundle savedInstanceState);
}
