/*
 * Hides the shared dialog, then calls LivingJumpAppUtils.shutLivingActivity before
 * ActivityHelper.openChallenge with false as its flag.
 */
package com.evdanix.cet.fragment.words.homePage;

import android.view.View;

import com.evdanix.cet.util.ActivityHelper;

import duia.living.sdk.core.utils.LivingJumpAppUtils;

/** Words still unlearned, "start": the mission words page opens. */
final class ResetYetListener implements View.OnClickListener {
    private final WordsFragment fragment;

    ResetYetListener(WordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadDialog.hide();
        // The jump runs only while the fragment still has an activity; the dialog is hidden either
        // way.
        if (fragment.getActivity() != null) {
            LivingJumpAppUtils.shutLivingActivity();
            ActivityHelper.openChallenge(fragment.getActivity(), false);
        }
    }
}
