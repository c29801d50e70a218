/*
 * Declares the base binding type for the submit-correction dialog layout; its constructor receives
 * the layout's views from the implementation subclass.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WordsDialogSubmitCorrectionBinding extends ViewDataBinding {

    /**
     * Passes the component, root and local field count up to ViewDataBinding; the view arguments
     * arrive in the order the implementation lists them.
     */
    protected WordsDialogSubmitCorrectionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout contentLayout, androidx.constraintlayout.widget.ConstraintLayout contentLayout2, com.evdanix.english.words.custom_view.MaxLengthEditText otherErrorEditText, android.widget.TextView otherTypeTv, android.widget.TextView submitBtn, android.widget.ProgressBar submitPb, com.facebook.drawee.view.SimpleDraweeView titleIcon, android.widget.TextView titleTv, androidx.appcompat.widget.AppCompatCheckBox type1Checkbox, androidx.appcompat.widget.AppCompatCheckBox type2Checkbox, androidx.appcompat.widget.AppCompatCheckBox type3Checkbox, androidx.appcompat.widget.AppCompatCheckBox type4Checkbox, androidx.appcompat.widget.AppCompatCheckBox type5Checkbox, androidx.appcompat.widget.AppCompatCheckBox type6Checkbox, androidx.constraintlayout.widget.Guideline vGuide, android.widget.TextView wordsEnTv) {
        super(_bindingComponent, _root, _localFieldCount);
    }


}
