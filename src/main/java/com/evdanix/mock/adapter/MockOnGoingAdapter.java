/*
 * Shows a list of open mock exams in a RecyclerView: replaceItems copies a list in and redraws
 * everything, onBindViewHolder fills each row from its bean and wires the tap, and Holder keeps
 * the three text views of the item layout.
 */
package com.evdanix.mock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.mock.entity.OpenDraleLorListBean;
import com.evdanix_mock.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The running open mock exams (MockOnGoingListActivity): name, exam time and sign-ups of each;
 * a tap hands the exam to the listener.
 */
public class MockOnGoingAdapter extends RecyclerView.Adapter<MockOnGoingAdapter.Holder> {

    public interface OnOpenMockClickListener {
        void onOpenMockClick(OpenDraleLorListBean bean);
    }

    private final Context context;
    private final OnOpenMockClickListener listener;
    /**
     * items is the adapter's own list, so later changes to the list passed to replaceItems do not
     * show until replaceItems is called again.
     */
    private final List<OpenDraleLorListBean> items = new ArrayList<>();

    public MockOnGoingAdapter(Context context, OnOpenMockClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Copies the given list into the adapter's own and redraws. */
    public void replaceItems(List<OpenDraleLorListBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.mock_item_ongoing_mock, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final OpenDraleLorListBean bean = items.get(position);
        holder.name.setText(bean.getName());
        // Both times are read as epoch milliseconds and shown as month/day and 24-hour time in the
        // device's time zone; a new formatter is made for each row.
        SimpleDateFormat day = new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA);
        holder.time.setText(day.format(new Date(bean.getExamStartTime())) + " - " + day.format(new Date(bean.getExamEndTime())));
        // The sign-up count is followed by a fixed Chinese label, so 12 is shown as "12人已报名".
        holder.count.setText(bean.getAppointmentNum() + "人已报名");
        // The listener is set again on each bind, so a recycled row hands over its current bean
        // rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenMockClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_mock_name);
            time = itemView.findViewById(R.id.tv_mock_time);
            count = itemView.findViewById(R.id.tv_mock_count);
        }
    }
}
