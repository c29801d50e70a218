package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.view.View;

/**
 * The steps of a login-module fragment: its layout, then (in this order, from onViewCreated)
 * preInitIntentData, initDataBeforeView, initView, initListener, initDataAfterView.
 */
public interface FragmentLifecycle {
    int getLayoutId();

    void preInitIntentData();

    void initDataBeforeView(View view, Bundle savedInstanceState);

    void initView(View view, Bundle savedInstanceState);

    void initListener();

    void initDataAfterView();
}
