/*
 * Marks the guide as shown in the "qbank-setting" preferences, the flag HomePagePresenterImpl
 * checks before showing it. It also wires the hint view to dismiss the guide the fragment holds.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Context;
import android.view.View;

import com.evdanix.qbankbase.R;

import com.evdanix.qbankbase.view.guide.GuideBuilder;

/** The home's guide: once shown it is not shown again; a tap on its hint closes it. */
class HomeGuideListener implements GuideBuilder.GuideListener {
    private final QBankHomePageFragment fragment;

    HomeGuideListener(QBankHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuideShow() {
        // The flag is written when the guide appears, not when it closes, so leaving the page with
        // the guide open still keeps it from returning.
        fragment.context.getSharedPreferences("qbank-setting", Context.MODE_PRIVATE).edit().putBoolean("qbank_home_guide_shown", true).apply();
        View hint = fragment.activity.findViewById(R.id.qbank_guide_home_left_scroll_tv);
        if (hint != null) {
            hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment.guideView != null) {
                        fragment.guideView.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onGuideDismiss() {
        // Once this is null, a later tap on the hint finds nothing to dismiss.
        fragment.guideView = null;
    }
}
