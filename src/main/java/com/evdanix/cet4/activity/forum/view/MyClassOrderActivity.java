/*
 * Lists the user's class orders. initEventBus opens the progress dialog. loadData clears any
 * orders the presenter already holds, then requests the list with the user's token and class id
 * and hands the result to MyClassOrderCallback. Each resume while isShowing repeats loadData, so
 * the list is fetched again on every return.
 */
package com.evdanix.cet4.activity.forum.view;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.api.ApiClient;
import com.evdanix.cet4.data.usermanager.UserInfoManager;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.forum.MyClassOrder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

/**
 * 我的课程
 */
@EActivity(R.layout.cet_activity_my_class_order_list)
public class MyClassOrderActivity extends BaseActivity {

    @ViewById
    PullToRefreshListView listView;
    @ViewById
    RelativeLayout emptyLayout;
    @ViewById
    TextView titleView;

    MyClassOrderPresenter orderPresenter;

    @Override
    public void initEventBus(Bundle savedInstanceState) {
        showProgressDialog();
    }

    @Override
    public void initView() {
        titleView.setText(getString(R.string.cet_my_class));
    }

    @Override
    public void loadData() {
        // While orderPresenter is null, the clear is skipped and only the request is sent.
        if (orderPresenter != null) {
            orderPresenter.clearOrders();
        }
        Call<BaseModle<List<MyClassOrder>>> call = ApiClient.getInstance().getMyClassOrders(UserManager.getInstance().getToken(true), 1, 10000,
                UserInfoManager.getInstance().getClassId());
        call.enqueue(new MyClassOrderCallback(this,mContext));
        addCall(call);//异步请求数据
    }
    @Override
    public void onPageResume() {
        // Repeats the full request, clearing the old orders first.
        if(isShowing){
            loadData();
        }
    }

    @Override
    public void onPagePause() {

    }

    @Override
    public void onPageDestroy() {

    }

    @Click(R.id.back)
    void onBackClick() {
        finish();
    }
}
