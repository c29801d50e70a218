/*
 * Base RecyclerView adapter that attaches item click and long-click callbacks on every bind and
 * leaves filling the row to subclasses through bindItem. The item count comes straight from the
 * public items list.
 */
package com.evdanix.tool_core.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * 描述:abstract class for RecyclerAdapter:provide click event
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Must be set before the RecyclerView asks for a count, because getItemCount calls size() on
     * it.
     */
    public ArrayList<T> items;

    private OnItemClickListener2 clickListener;
    private OnItemLongClickListener2 longClickListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Listeners are replaced on each bind and read the holder's layout position when the event
        // fires, so a row that moved after binding reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) {
                    clickListener.onItemClick(v, holder.getLayoutPosition());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v, holder.getLayoutPosition());
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning false leaves the long press unconsumed, so Android also performs the
                // normal click on release and both callbacks can run for one press.
                return false;
            }
        });
        bindItem(holder, position);
    }

    protected abstract void bindItem(VH holder, int position);

    public interface OnItemClickListener2 {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemLongClickListener2 {
        void onItemLongClick(View itemView, int position);
    }
}
