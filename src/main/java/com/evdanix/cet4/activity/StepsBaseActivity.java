package com.evdanix.cet4.activity;

import android.os.Bundle;

/**
 * The old base of the cet4 screens written in init steps (AddQqGroupActivity): initLayout runs in
 * onCreate; once the views are bound (the base's @AfterViews step) initView, initData, initListener,
 * initNetData and afterInit run in that order.
 */
public abstract class StepsBaseActivity extends BaseActivity {

    public abstract void initLayout();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initNetData();

    public abstract void afterInit();

    @Override
    public void initParams(Bundle parms) {
        initLayout();
    }

    @Override
    public void initAfterViews() {
        initView();
        super.initAfterViews();
    }

    @Override
    public void initListeners() {
        initListener();
        initNetData();
        afterInit();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initAdapter() {
    }
}
