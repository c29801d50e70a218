/*
 * Pull-to-refresh layout that ends both its refresh and load-more states at once, with zero delay,
 * on each terminal ConnectionListener event, and marks success only in onSuccess. onStart2 and
 * onComplete do nothing. onCancel also sets the no-more-data flag and shows the asrl_not_more_data
 * toast, while disconnect and error clear that flag and show their own toasts.
 */
package com.evdanix.cet.loadding;

import android.content.Context;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.cet.library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.jetbrains.annotations.Nullable;

import app.callback2.ConnectionListener;

public class AutoSmartRefreshLayout extends SmartRefreshLayout implements ConnectionListener {

    public AutoSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess() {
        // SmartRefreshLayout's arguments are delay, success and noMoreData; passing false here
        // clears any no-more-data state that an earlier onCancel set.
        finishRefresh(0, true, Boolean.FALSE);
        finishLoadMore(0, true, false);
    }

    @Override
    public void onCancel() {
        finishRefresh(0, false, Boolean.TRUE);
        // Setting noMoreData to true stops further load-more until a later event passes false
        // again.
        finishLoadMore(0, false, true);

        ToastUtils.showShort(R.string.asrl_not_more_data);
    }

    @Override
    public void onDisconnect() {
        finishRefresh(0, false, Boolean.FALSE);
        finishLoadMore(0, false, false);

        ToastUtils.showShort(R.string.asrl_not_net);
    }

    @Override
    public void onError(@Nullable Exception e) {
        finishRefresh(0, false, Boolean.FALSE);
        finishLoadMore(0, false, false);

        ToastUtils.showShort(R.string.asrl_load_exception);
    }
}
