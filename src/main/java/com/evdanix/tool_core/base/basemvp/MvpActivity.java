/*
 * Activity base that builds its presenter through createPresenter, passing itself as the
 * PresenterContext. It destroys that presenter when the activity is destroyed.
 */
package com.evdanix.tool_core.base.basemvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import mvp.Presenter;
import mvp.PresenterContext;

import com.evdanix.tool_core.base.DActivity;

/**
 * 实现MVP框架的activity基类
 */
public abstract class MvpActivity<P extends Presenter> extends DActivity implements PresenterContext {

    protected P presenter;

    protected abstract P createPresenter(PresenterContext context);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 创建presenter
        presenter = createPresenter(this);
        // The presenter is created before super.onCreate, so it already exists during the base
        // setup and in subclass onCreate code that runs after the super call.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the base onDestroy unregisters from EventBus.
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public abstract void onClick(View view);
}
