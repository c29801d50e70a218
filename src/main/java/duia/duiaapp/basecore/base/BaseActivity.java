package duia.duiaapp.basecore.base;

import android.os.Bundle;
import android.view.View;

/**
 * Base of the basecore screens: the layout of getLayoutId (0 for none), then, in this order,
 * initBefore, initView, initData, initListener, initAfter (the same steps as BaseFragment).
 */
public abstract class BaseActivity extends BaseLogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        View root = getWindow().getDecorView();
        initBefore();
        initView(root, savedInstanceState);
        initData(root, savedInstanceState);
        initListener();
        initAfter();
    }

    public abstract int getLayoutId();

    public void initBefore() {
    }

    public void initView(View view, Bundle savedInstanceState) {
    }

    public void initData(View view, Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void initAfter() {
    }
}
