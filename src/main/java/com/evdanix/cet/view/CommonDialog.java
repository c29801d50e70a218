package com.evdanix.cet.view;

import android.app.Dialog;
import android.content.Context;

import com.evdanix.cet.R;

/**
 * The waiting dialog of BaseActivity and BaseFragment: a spinner (layout progress_user) in the
 * given dialog style.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.progress_user);
    }
}
