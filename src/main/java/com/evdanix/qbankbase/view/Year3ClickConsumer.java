/*
 * Handles the delete icon of an entry inside a group's inner list. The entry at the tapped
 * position is removed from that inner adapter, and the outer bookkeeping view is told that its
 * groups changed.
 */
package com.evdanix.qbankbase.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** An entry of a bookkeeping group: its delete icon removes the entry. */
final class Year3ClickConsumer implements BaseQuickAdapter.OnItemChildClickListener {
    private final QbankFenLuRecyclerView.GroupAdapter groupAdapter;
    private final BaseViewHolder groupHolder;

    Year3ClickConsumer(QbankFenLuRecyclerView.GroupAdapter groupAdapter, BaseViewHolder groupHolder) {
        this.groupAdapter = groupAdapter;
        this.groupHolder = groupHolder;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View child, int position) {
        adapter.remove(position);
        adapter.notifyDataSetChanged();
        // The outer view is found as the group row's parent; if the row is not attached to it, the
        // removal is not reported.
        if (groupHolder.itemView.getParent() instanceof QbankFenLuRecyclerView) {
            QbankFenLuRecyclerView view = (QbankFenLuRecyclerView) groupHolder.itemView.getParent();
            view.notifyGroupsChanged(view.groups);
        }
    }
}
