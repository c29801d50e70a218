/*
 * Base class for RecyclerView adapters that keep their rows in their own ArrayList and inflate row
 * layouts with an inflater built from the constructor's context. replaceItems swaps the list
 * contents and refreshes the whole list. onBindViewHolder attaches click and long-click handlers
 * that forward to optional listeners, then hands the row's content to the subclass through
 * bindItem.
 */
package com.evdanix.mock.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends  RecyclerView.Adapter<VH> {

    public LayoutInflater inflater;
    /**
     * Public and mutable; callers who change it directly must trigger the notify calls themselves.
     */
    public ArrayList<T> items = new ArrayList<>() ;
    /**
     * May stay null; the row handlers check before forwarding.
     */
    private OnItemClickListener2 clickListener;
    private OnItemLongClickListener2 longClickListener;
	public BaseRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener2 listener) {
        this.longClickListener = listener;
    }

    /**
     * attachToRoot is false, so the parent only supplies layout params and RecyclerView attaches
     * the view itself.
     */
    public View inflateItem(@LayoutRes int resId, @Nullable ViewGroup parent) {
        return inflater.inflate(resId, parent, false);
    }

	@Override
	public int getItemCount() {
		return items.size();
	}

    /**
     * 替换数据并刷新
     */
    public void replaceItems(List<T> newItems) {
        // newItems must be a different list from items, because clear() would otherwise empty it
        // before the copy. A null argument makes addAll throw.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }
	public interface OnItemClickListener2 {
		void onItemClick(View view, int position);
	}

    public interface OnItemLongClickListener2 {
		void onItemLongClick(View view, int position);
    }

    /**
     * Subclasses fill the holder's views for the given adapter position.
     */
    protected abstract void bindItem(VH holder, int position);

    @Override
    public void onBindViewHolder(final VH holder, int position) {

        // The position is captured at bind time, so the handlers report the position from the last
        // bind, not a position computed at click time.
        final int layoutPosition = holder.getLayoutPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Instrumentation enter and exit calls bracket the forwarded click.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (clickListener != null) {
                    clickListener.onItemClick(view, layoutPosition);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NBSActionInstrumentation.onLongClickEventEnter(view, this);
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(view, layoutPosition);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning false leaves the long press unconsumed, so the view may still treat it
                // as a normal click when released.
                return false;
            }
        });
        bindItem(holder, position);
    }

}
