package duia.duiaapp.basecore.base;

import android.os.Bundle;
import android.view.View;

/**
 * The steps of a basecore fragment: its layout, then (in this order, from onViewCreated)
 * initBefore, initView, initData, initListener, initAfter.
 */
public interface IBFragment {
    int getLayoutId();

    void initBefore();

    void initView(View view, Bundle savedInstanceState);

    void initData(View view, Bundle savedInstanceState);

    void initListener();

    void initAfter();
}
