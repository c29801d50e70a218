/*
 * Shows the signed-in user's class orders in a pull-to-refresh list. initData2 shows a progress
 * dialog, and initContent asks the API for the orders of the current user and SKU, passing the
 * response to OrderListCallback along with this activity and appContext. The inherited paused flag
 * decides whether a resume runs that load again.
 */
package com.evdanix.cet.activity.forum.view;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.forum.MyClassOrder;
import com.evdanix.cet.network.ApiClient;
import com.evdanix.cet4.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import duia.duiaapp.login.core.helper.LoginHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.cet_activity_my_class_order_list)
public class MyClassOrderActivity extends BaseActivity {
    @ViewById
    RelativeLayout noDataLayout;
    @ViewById
    TextView titleText;
    @ViewById
    PullToRefreshListView listView;
    OrderAdapter adapter;

    @Override
    public void initData2(Bundle savedInstanceState) {
        showProgressDialog();
    }

    @Override
    public void configImmersionBar() {
        titleText.setText(getString(R.string.cet_my_class));
    }

    @Override
    public void onResumeExtra() {
        // Reloads only when the inherited paused flag is set, so coming back after a pause
        // refreshes the list.
        if (paused) {
            initContent();
        }
    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {

    }

    /**
     * 加载订单
     */
    @Override
    public void initContent() {
        // Clears the old rows before the new request so a reload replaces the list instead of
        // adding to it; this is skipped while no adapter exists.
        if (adapter != null) {
            adapter.clearData();
        }

        // The request asks for page 1 with a page size of 10000, so all orders come back in one
        // page.
        Call<BaseModle<List<MyClassOrder>>> call = ApiClient.getService().getMyClassOrders(
                LoginHelper.getInstance().getUserId(), 1, 10000,
                SkuManager.getInstance().getSkuId(true));
        call.enqueue(new OrderListCallback(this, appContext));
        addCall(call);
    }

    @Click(R.id.img_action_back)
    void onBackClick() {
        finish();
    }
}
