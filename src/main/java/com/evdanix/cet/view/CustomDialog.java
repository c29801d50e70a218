package com.evdanix.cet.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Dialog whose content is the given layout. The content is inflated and set at once, so
 * contentView and findViewById can be used before the dialog is shown.
 */
public class CustomDialog extends Dialog {
    public View contentView;

    public CustomDialog(Context context, int layoutId) {
        super(context);
        init(context, layoutId);
    }

    public CustomDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        init(context, layoutId);
    }

    private void init(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);
    }
}
