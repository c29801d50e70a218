package com.evdanix.cet.activity.placement_test;

import android.content.Intent;

import io.reactivex.functions.Consumer;

/** A WeChat entry of the candidate report: moves on to the lead page (LeadAttentionActivity_, progress 5) and closes the report. */
final class WechatImageClickListener implements Consumer<Object> {
    private final CandidateReportActivity activity;

    WechatImageClickListener(CandidateReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.startActivity(new Intent(activity, LeadAttentionActivity_.class));
        activity.finish();
    }
}
