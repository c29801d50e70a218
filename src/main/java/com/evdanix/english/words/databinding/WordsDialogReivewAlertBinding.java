/*
 * Holds the five views of the review alert layout as final fields. The constructor fills each
 * field once with the view a subclass found in the inflated layout. The ViewDataBinding
 * constructor runs before any of them is assigned.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of words_dialog_reivew_alert (review reminder): its text, the two buttons with their
 * progress bar, and the guide line between the buttons.
 */
public abstract class WordsDialogReivewAlertBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView alertTextTv;
    @NonNull
    public final com.evdanix.cet.loadding.AutoSubmitBtn doNotReviewBtn;
    @NonNull
    public final com.evdanix.cet.loadding.AutoSubmitBtn goToReviewBtn;
    @NonNull
    public final com.evdanix.cet.loadding.AutoProgressBar goToReviewPb;
    @NonNull
    public final View guideLine;

    protected WordsDialogReivewAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView alertTextTv, com.evdanix.cet.loadding.AutoSubmitBtn doNotReviewBtn,
            com.evdanix.cet.loadding.AutoSubmitBtn goToReviewBtn, com.evdanix.cet.loadding.AutoProgressBar goToReviewPb,
            View guideLine) {
        // ViewDataBinding receives the root and the count of observable slots before the view
        // fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.alertTextTv = alertTextTv;
        this.doNotReviewBtn = doNotReviewBtn;
        this.goToReviewBtn = goToReviewBtn;
        this.goToReviewPb = goToReviewPb;
        this.guideLine = guideLine;
    }
}
