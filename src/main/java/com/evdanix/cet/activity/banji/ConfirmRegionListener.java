package com.evdanix.cet.activity.banji;

import android.text.TextUtils;
import android.view.View;

/** The region picker's confirm: the picked region goes into the form. */
final class ConfirmRegionListener implements View.OnClickListener {
    private final WriteUserExpressInfoActivity activity;

    ConfirmRegionListener(WriteUserExpressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.selectedRegion)) {
            activity.regionView.setText(activity.selectedRegion);
        }
    }
}
