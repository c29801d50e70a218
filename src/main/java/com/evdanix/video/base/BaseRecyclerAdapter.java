/*
 * Base RecyclerView adapter that keeps its rows in the items list and replaces them wholesale
 * through setData. On every bind it attaches click and long-click handlers that report the
 * holder's current layout position to the registered listeners, then hands the holder to bindItem.
 */
package com.evdanix.video.base;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ViewClickListener;

import com.evdanix.video.utils.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {


    public OnItemClickListener2 onItemClickListener;
    private OnItemLongClickListener2 onItemLongClickListener;
    /**
     * Backing list for getItemCount; setData clears and refills it.
     */
    public List<T> items = new ArrayList<>();


    public BaseRecyclerAdapter(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
    }

    // 2.设置item项点击事件的接口
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.onItemClickListener = listener;
    }

    //3.替换全部数据并刷新

    public void setData(List<T> data) {
        // Cleared before copying, so passing items itself leaves the adapter empty, and a null
        // argument throws after the old rows are already gone.
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        // Listeners are created anew on each bind and read the position when the event fires, so a
        // row that has moved since binding still reports where it is now.
        BindingClickHelper.bindClick(holder.itemView, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Log.e("BindingClickHelper", "onclick");
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, holder.getLayoutPosition());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, holder.getLayoutPosition());
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // bindItem gets the adapter position passed in, not the layout position.
        bindItem(holder, position);

    }

    /**
     * Called last in onBindViewHolder, after both listeners are attached, with the position the
     * adapter was asked to bind.
     */
    protected abstract void bindItem(VH holder, int position);


    public interface OnItemLongClickListener2 {
        void onItemLongClick(View v, int pos);
    }

    public interface OnItemClickListener2 {
        void onItemClick(View v, int pos);
    }

}
