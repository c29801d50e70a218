/*
 * Dismisses the members-only dialog first, then opens the consultation chat from the home page
 * fragment's context, passing "qbank_home" to DiscussNavigator.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.DialogInterface;

import com.evdanix.qbankbase.common.DiscussNavigator;

import elreno.MessageDialog;

/** The members-only dialog's button: the consultation chat opens. */
class ConsultClickListener implements MessageDialog.ButtonListener {
    private final QBankHomePageFragment fragment;

    ConsultClickListener(QBankHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog) {
        dialog.dismiss();
        DiscussNavigator.openConsult(fragment.context, "qbank_home");
    }
}
