package com.evdanix.qbankbase.view;

import android.view.View;

/** The footer of a bookkeeping answer: adds a new group (with two entries). */
final class Grade2ClickConsumer implements View.OnClickListener {
    private final QbankFenLuRecyclerView view;
    private final QbankFenLuRecyclerView.GroupAdapter adapter;

    Grade2ClickConsumer(QbankFenLuRecyclerView view, QbankFenLuRecyclerView.GroupAdapter adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.addData(view.createGroup(view.groups.size()));
        adapter.notifyDataSetChanged();
        view.notifyGroupsChanged(view.groups);
    }
}
