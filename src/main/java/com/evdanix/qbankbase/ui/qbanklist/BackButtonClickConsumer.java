package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.qbankbase.utils.PopupFactory;

/** A paper type picked in the practice records' popup: the records of that type are shown. */
final class BackButtonClickConsumer implements PopupFactory.FilterListener {
    private final QbankTestRecordFragment fragment;

    BackButtonClickConsumer(QbankTestRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(PopupFactory.FilterItem item) {
        fragment.setPaperType(item.getType());
    }
}
