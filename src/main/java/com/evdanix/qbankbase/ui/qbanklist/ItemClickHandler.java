package com.evdanix.qbankbase.ui.qbanklist;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.bean.Title;

/**
 * A collected title tapped: the answer page opens the favourites (paper source 7) at that title. The
 * answer page is opened by name, as the placement test does (its files are another part's).
 */
final class ItemClickHandler implements BaseQuickAdapter.OnItemClickListener {
    static final String ANSWER_PAGE = "com.evdanix.qbankbase.ui.answer.QbankAnswerActivity";

    private final QbankCollectListFragment fragment;

    ItemClickHandler(QbankCollectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Title title = (Title) adapter.getItem(position);
        Intent intent = new Intent().setClassName(fragment.getActivity(), ANSWER_PAGE);
        intent.putExtra("QBANK_PAPER_SOURCE", 7);
        intent.putExtra("QBANK_JUMP_TITLE_ID", title.getTitleId());
        fragment.startActivity(intent);
    }
}
