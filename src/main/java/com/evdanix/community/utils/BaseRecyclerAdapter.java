/*
 * Base RecyclerView adapter that holds its rows in a public ArrayList and uses that list's size as
 * the item count. Subclasses do the binding through onBindItem. On every bind it first sets click
 * and long-click handlers on the row view, which pass the row's current layout position to the
 * registered listeners, and then calls the subclass. setItems replaces the whole list and addItems
 * appends to it, and each sends the matching change notification so the view refreshes.
 */
package com.evdanix.community.utils;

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

public abstract class BaseRecyclerAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Backing list for getItem and getItemCount. Changing it directly skips the change
     * notifications that addItems and setItems send.
     */
    public ArrayList<T> items = new ArrayList<>();

    public LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The old size is read before appending so that each new row is reported at its final index.
     * For example, with 3 rows, adding 2 notifies positions 3 and 4. Passing a null list makes
     * addAll throw.
     */
    public void addItems(List<T> items) {
        int count = getItemCount();
        this.items.addAll(items);
        for (int i = 0; i < items.size(); i++) {
            notifyItemInserted(count + i);
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public View inflate2(@LayoutRes int resId) {
        return inflateWithParent(resId, null);
    }



    /**
     * attachToRoot is false, so the view comes back unattached and the RecyclerView adds it later.
     * A non-null parent is used only to build layout params for the view's root.
     */
    public View inflateWithParent(@LayoutRes int resId, @Nullable ViewGroup viewGroup) {
        return inflater.inflate(resId, viewGroup, false);
    }
    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener2 {
        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener2 clickListener;

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        clickListener = listener;
    }

    private OnItemLongClickListener2 longClickListener;



    public void setItems(List<T> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The handlers are attached again on every bind, so a recycled row view always points at
        // the holder it is currently bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (clickListener != null) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it reflects insertions made after binding.
                    clickListener.onItemClick(view, holder.getLayoutPosition());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NBSActionInstrumentation.onLongClickEventEnter(view, this);
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(view, holder.getLayoutPosition());
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning false leaves the long press unconsumed by this handler.
                return false;
            }
        });
        onBindItem(holder, position);
    }

    protected abstract void onBindItem(VH holder, int position);

}
