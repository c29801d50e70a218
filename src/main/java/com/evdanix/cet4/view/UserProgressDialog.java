package com.evdanix.cet4.view;

import android.content.Context;

import com.evdanix.cet.view.LoadingDialog;

/**
 * The waiting dialog of the old screens' base (a theme and a layout, e.g. progress_user): the same
 * dialog as the app's LoadingDialog.
 */
public class UserProgressDialog extends LoadingDialog {
    public UserProgressDialog(Context context, int themeRes, int layoutRes) {
        super(context, themeRes, layoutRes);
    }
}
