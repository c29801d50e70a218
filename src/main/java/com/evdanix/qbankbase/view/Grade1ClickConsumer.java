/*
 * Handles taps inside a group row of the bookkeeping answer: the group's delete icon drops the
 * whole group, and its plus icon appends one new entry to that group. The groups are then reported
 * as changed.
 */
package com.evdanix.qbankbase.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;

/** A group row of a bookkeeping answer: its delete icon removes the group, its plus adds an entry. */
final class Grade1ClickConsumer implements BaseQuickAdapter.OnItemChildClickListener {
    private final QbankFenLuRecyclerView view;

    Grade1ClickConsumer(QbankFenLuRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View child, int position) {
        if (child.getId() == R.id.qbank_iv_fenlu_group_del) {
            adapter.remove(position);
            adapter.notifyDataSetChanged();
        } else if (child.getId() == R.id.qbank_iv_fenlu_new_child_item) {
            Title.FenluGroup group = view.groups.get(position);
            // The new entry's index is the group's current entry count, e.g. a group with two
            // entries adds entry 2.
            group.getFenluAnswers().add(view.createAnswer(group.getFenluAnswers().size()));
            adapter.notifyItemChanged(position);
        }
        // This runs after either branch, and also for a tap on any other child id.
        view.notifyGroupsChanged(view.groups);
    }
}
