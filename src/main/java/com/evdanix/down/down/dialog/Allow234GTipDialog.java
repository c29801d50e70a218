/*
 * Builds a two-button alert from the module's strings. The system OK label confirms and the
 * module's cancel string declines, and each button forwards to the listener's matching method.
 */
package com.evdanix.down.down.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evdanix.down.AppResources;

/** Tip of the download module (asks once whether downloads may use mobile data): yes/no, the answer goes to the OnOperatorListener. */
public class Allow234GTipDialog extends AlertDialog {

    /**
     * The listener is read at click time, so it may be set after construction. If it is left null,
     * either button just closes the dialog.
     */
    private OnOperatorListener listener;

    public Allow234GTipDialog(Context context) {
        super(context);
        setMessage(context.getString(AppResources.StringIds.allow234_warn));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPositiveListener();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(AppResources.StringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onNagetiveListener();
                }
            }
        });
    }

    public void setOnOperatorListener(OnOperatorListener listener) {
        this.listener = listener;
    }
}
