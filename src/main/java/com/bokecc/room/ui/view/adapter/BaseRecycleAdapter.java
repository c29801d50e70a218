/*
 * Base RecyclerView adapter that keeps the list of items and inflates each row from the layout a
 * subclass returns for its view type. Subclasses supply only the layout, the holder and the
 * binding. The add, replace and remove helpers change the list and then send the matching
 * fine-grained notify call so the rows animate.
 */
package com.bokecc.room.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<VH extends BaseRecycleAdapter.BaseViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected List<T> items = new ArrayList<>();

    protected Context context;

    public BaseRecycleAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemLayoutRes(int viewType);

    /**
     * After the insert, the rows from pos to the end are rebound so any stored positions stay
     * current. Example: with 3 items, add(1, x) leaves 4 items and refreshes range (1, 3).
     */
    public void add(int pos, T item) {
        items.add(pos, item);
        notifyItemInserted(pos);
        if (pos != items.size()) notifyItemRangeChanged(pos, items.size() - pos);
    }

    /**
     * Swaps in the caller's list without any notify call, so the caller must refresh the adapter
     * afterwards.
     */
    public void setDatas(List<T> items) {
        this.items = items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list, which setDatas allows, shows as zero rows.
        return (null == items) ? 0 : items.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(context).inflate(getItemLayoutRes(viewType), parent, false), viewType);
    }

    public abstract VH createViewHolder(View v, int viewType);

    @Override
    public abstract void onBindViewHolder(VH holder, int position);

    /**
     * 替换位置position上的子项
     */
    public void replaceItem(int position, T t) {
        replaceItemWithPayload(position, t, null);
    }

    /**
     * 使用payload刷新替换位置position上的子项
     * @param position itemView的位置
     * @param t itemView的数据实例
     * @param payload notifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload)中的payload
     * <p>
     *  Payload can be any custom data, e.g. flags that indicate which item properties
     *  have changed.
     */
    public void replaceItemWithPayload(int position, T t, Object payload) {
        // The payload is handed to onBindViewHolder(holder, position, payloads) for a partial
        // rebind; null means a full rebind.
        items.set(position, t);
        notifyItemChanged(position, payload);
    }

    /**
     * 对条目进行删除
     *
     * @param position 要删除位置的索引
     */
    public void remove(int position) {
        // Out-of-range positions are ignored. Example: with 5 items, remove(2) leaves 4 and
        // refreshes range (2, 2); removing the last item skips the range refresh.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
            if (position != items.size()) {
                notifyItemRangeChanged(position, items.size() - position);
            }
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
