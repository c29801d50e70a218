/*
 * Handles the order list response for MyClassOrderActivity. It dismisses the progress dialog, then
 * either fills the activity's adapter or shows the empty-state layout in place of the list. The
 * adapter is created and attached on the first non-empty answer.
 */
package com.evdanix.cet.activity.forum.view;

import android.content.Context;
import android.view.View;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.forum.MyClassOrder;
import com.evdanix.cet4.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The answer to the order list request: the orders in the list, or the empty view when there are none. */
final class OrderListCallback implements Callback<BaseModle<List<MyClassOrder>>> {
    private final MyClassOrderActivity activity;
    private final Context context;

    OrderListCallback(MyClassOrderActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(Call<BaseModle<List<MyClassOrder>>> call, Response<BaseModle<List<MyClassOrder>>> response) {
        activity.dismissProgressDialog();
        BaseModle<List<MyClassOrder>> body = response.body();
        // Orders count only on state 0; a missing body or any other state leaves null and takes
        // the empty branch.
        List<MyClassOrder> orders = body != null && body.getState() == 0 ? body.getResInfo() : null;
        if (orders == null || orders.isEmpty()) {
            // Only a server refusal shows a toast; a missing body or an empty list shows just the
            // empty view.
            if (body != null && body.getState() != 0) {
                activity.showToast(body.getStateInfo());
            }
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            return;
        }
        // Created once and kept on the activity, so later loads reuse the same adapter.
        if (activity.adapter == null) {
            activity.adapter = new OrderAdapter(context);
            activity.listView.setAdapter(activity.adapter);
        }
        activity.adapter.setData(orders);
        activity.noDataLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<BaseModle<List<MyClassOrder>>> call, Throwable t) {
        activity.dismissProgressDialog();
        // A failure leaves the list and the empty view as they were, and a cancelled call shows no
        // toast.
        if (!call.isCanceled()) {
            activity.showToast(context.getString(R.string.cet_no_net_work));
        }
    }
}
