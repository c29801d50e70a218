package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.qbankbase.utils.PopupFactory;

/** A filter picked in the wrong-title list's popup: the list shows that type (-1: all). */
final class PopupListenerImpl implements PopupFactory.FilterListener {
    private final QbankErrorListFragment fragment;

    PopupListenerImpl(QbankErrorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(PopupFactory.FilterItem item) {
        fragment.reloadWithType(item.getType());
    }
}
