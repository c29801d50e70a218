package com.evdanix.qbankbase.ui.qbanklist;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;

/**
 * A wrong title tapped: the answer page opens the wrong titles loaded so far (paper source 6) at
 * that title.
 */
final class FilterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final QbankErrorListFragment fragment;

    FilterItemClickListener(QbankErrorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Title title = (Title) adapter.getItem(position);
        Intent intent = new Intent(fragment.getActivity(), QbankAnswerActivity.class);
        intent.putExtra("QBANK_PAPER_SOURCE", 6);
        intent.putExtra("QBANK_JUMP_TITLE_ID", title.getTitleId());
        fragment.startActivity(intent);
    }
}
