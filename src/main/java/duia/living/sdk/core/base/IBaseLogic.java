package duia.living.sdk.core.base;

import android.os.Bundle;
import android.view.View;

/**
 * The steps a live SDK fragment goes through when its view is made, in this order: layout,
 * data before the views, view lookup, view setup, data that needs the views, listeners.
 */
public interface IBaseLogic {
    int getCreateViewLayoutId();

    void initDataBeforeView();

    void findView(View view, Bundle savedInstanceState);

    void initView(View view, Bundle savedInstanceState);

    void initDataAfterView();

    void initListener();
}
