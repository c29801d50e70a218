package com.evdanix.cet.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the learner whether to leave: the first button keeps the page open, the second one calls
 * the listener's submit() (the first one its cancel()).
 */
public class ConfirmDialog {

    public interface OnButtonClickListener {
        void submit();

        /** The first button: the learner stays. */
        default void cancel() {
        }
    }

    private final AlertDialog dialog;

    public ConfirmDialog(Context context, String message, String stayText, String leaveText,
                         final OnButtonClickListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(stayText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                })
                .setNegativeButton(leaveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.submit();
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
