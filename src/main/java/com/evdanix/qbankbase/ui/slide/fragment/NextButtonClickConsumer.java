package com.evdanix.qbankbase.ui.slide.fragment;

import android.view.View;

/** The "more" icon of a sub-title on the side-slip page: its menu opens under the icon. */
final class NextButtonClickConsumer implements View.OnClickListener {
    private final QbankSlideMaterialAnswerFragment fragment;
    private final int groupPosition;
    private final QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter.GroupViewHolder holder;

    NextButtonClickConsumer(QbankSlideMaterialAnswerFragment fragment, int groupPosition, QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter.GroupViewHolder holder) {
        this.fragment = fragment;
        this.groupPosition = groupPosition;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        fragment.showAnswerPopup(fragment.adapter.titles.get(groupPosition), holder.plusView);
    }
}
