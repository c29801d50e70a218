package com.evdanix.cet.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evdanix.cet4.R;

/**
 * A dialog that shows one layout (download, unzip or synchronize progress); its root view is kept in
 * contentView so that the screen can look up and update the views of the layout.
 */
public class LoadingDialog extends Dialog {
    public View contentView;

    public LoadingDialog(Context context, int layoutRes) {
        this(context, R.style.DuiaAlertDialogBackground, layoutRes);
    }

    public LoadingDialog(Context context, int themeRes, int layoutRes) {
        super(context, themeRes);
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(contentView);
    }
}
