package com.evdanix.qbankbase.ui.home;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The home's module rows, one under another; the page scrolls, not the list. */
class ModuleLayoutManager extends LinearLayoutManager {

    ModuleLayoutManager(QBankHomePageFragment fragment, Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
