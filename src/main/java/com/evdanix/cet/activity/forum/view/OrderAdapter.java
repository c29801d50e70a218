/*
 * List adapter for the user's class orders. setData and clearData replace the adapter's own copy
 * of the orders and redraw it. getView fills a recycled or newly inflated row from the order at
 * that position.
 */
package com.evdanix.cet.activity.forum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.cet.entity.forum.MyClassOrder;
import com.evdanix.cet4.R;

import java.util.ArrayList;
import java.util.List;

/** The rows of the order list: goods name, price, pay state and order time of each order. */
final class OrderAdapter extends BaseAdapter {
    private final Context context;
    private final List<MyClassOrder> orders = new ArrayList<>();

    OrderAdapter(Context context) {
        this.context = context;
    }

    void setData(List<MyClassOrder> data) {
        // Cleared before adding, so each call replaces the rows rather than appending; a null list
        // throws from addAll after the old rows are already gone.
        orders.clear();
        orders.addAll(data);
        notifyDataSetChanged();
    }

    void clearData() {
        orders.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts this adapter's own copy, so later changes to the list passed to setData don't
        // show.
        return orders.size();
    }

    @Override
    public MyClassOrder getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return orders.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; all four texts are overwritten, so no earlier
        // order's data stays.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.cet_item_my_class_order, parent, false);
        MyClassOrder order = getItem(position);
        ((TextView) row.findViewById(R.id.orderNameText)).setText(order.getProgramName());
        ((TextView) row.findViewById(R.id.orderPriceText)).setText("¥" + order.getPrice());
        ((TextView) row.findViewById(R.id.orderStateText)).setText(order.getPayStatus());
        ((TextView) row.findViewById(R.id.orderTimeText)).setText(order.getCreateTime());
        return row;
    }
}
