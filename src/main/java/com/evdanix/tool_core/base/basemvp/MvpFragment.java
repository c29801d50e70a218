/*
 * Fragment base that creates its presenter on attach, passing itself as the PresenterContext. It
 * destroys the presenter on detach, so each attachment gets a new presenter.
 */
package com.evdanix.tool_core.base.basemvp;

import android.content.Context;

import mvp.Presenter;
import mvp.PresenterContext;

import com.evdanix.tool_core.base.DFragment;

/**
 * 实现MVP框架的fragment基类
 */
public abstract class MvpFragment<P extends Presenter> extends DFragment implements PresenterContext {

    protected P presenter;

    protected abstract P createPresenter(PresenterContext context);

    @Override
    public void onAttach(Context context) {
        // Runs after the base onAttach, so EventBus registration happens before the presenter
        // exists.
        super.onAttach(context);
        // 创建presenter
        presenter = createPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The presenter is destroyed on detach but the field is not cleared, so getPresenter still
        // returns it until the next onAttach replaces it.
        super.onDetach();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    public P getPresenter() {
        return presenter;
    }
}
