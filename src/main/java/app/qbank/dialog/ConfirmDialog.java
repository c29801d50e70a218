package app.qbank.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to confirm going on after the server refused the paper (code 552); the listener
 * runs on "确定", "取消" only closes the dialog.
 */
public class ConfirmDialog {

    public interface ConfirmListener {
        void onConfirm(DialogInterface dialog);
    }

    private final Context context;
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog withListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog show() {
        return new AlertDialog.Builder(context)
                .setMessage("试卷状态已变化，是否继续？")
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm(dialog);
                    }
                })
                .show();
    }
}
