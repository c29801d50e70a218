package com.evdanix.cet.activity.banji;

import android.view.View;

/** The region picker's cancel: the region picked so far is dropped; the form keeps its region. */
final class CancelRegionListener implements View.OnClickListener {
    private final WriteUserExpressInfoActivity activity;

    CancelRegionListener(WriteUserExpressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedRegion = null;
    }
}
