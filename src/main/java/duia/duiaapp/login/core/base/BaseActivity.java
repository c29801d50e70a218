package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.view.View;

/**
 * Base of the login module's screens: the layout of getLayoutId (0 for none), then, in this
 * order, preInitIntentData, initDataBeforeView, initView, initListener, initDataAfterView (the same
 * steps as the module's BaseFragment).
 */
public abstract class BaseActivity extends BaseLogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        View root = getWindow().getDecorView();
        preInitIntentData();
        initDataBeforeView(root, savedInstanceState);
        initView(root, savedInstanceState);
        initListener();
        initDataAfterView();
    }

    public abstract int getLayoutId();

    public void preInitIntentData() {
    }

    public void initDataBeforeView(View view, Bundle savedInstanceState) {
    }

    public void initView(View view, Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void initDataAfterView() {
    }
}
