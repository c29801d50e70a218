package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.qbankbase.utils.PopupFactory;

/** A filter picked in the favourites' popup: the list shows that type (-1: all). */
final class PopupItemListener implements PopupFactory.FilterListener {
    private final QbankCollectListFragment fragment;

    PopupItemListener(QbankCollectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(PopupFactory.FilterItem item) {
        fragment.setCollectType(item.getType());
    }
}
