package com.evdanix.cet.activity.forum.view;

import android.content.Context;

import com.evdanix.cet4.R;

/** The answer to a flash-sale order: as OrderCallback, and a sold-out answer ends the sale on the screen. */
final class QiangGouOrderCallback extends OrderCallback {
    private final ForumQiangGouDeatilActivity activity;

    QiangGouOrderCallback(ForumQiangGouDeatilActivity activity, Context context) {
        super(activity, context);
        this.activity = activity;
    }

    @Override
    void allowSubmit() {
        activity.canSubmit = true;
    }

    @Override
    void soldOut() {
        activity.noStock = true;
        activity.buyButton.setText(activity.getString(R.string.cet_qiantggou_already_end));
        activity.buyButton.setBackgroundColor(activity.getResources().getColor(R.color.unified12));
    }
}
