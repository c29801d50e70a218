/*
 * Builds its whole view in code in the constructor: a white, rounded, vertical layout holding the
 * message and a row of two equally wide buttons, set as content on a transparent window. Each
 * button first dismisses the dialog, then calls the matching listener method if a listener was
 * given. All sizes come from dp(), which converts dp to pixels for the current screen.
 */
package com.evdanix.clockin.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The clock-in module's two-button alert: a message with cancel and confirm buttons (empty button
 * texts get the default words); either button closes it after telling the listener.
 */
public class AlertPopDialog extends Dialog {

    /**
     * These method names form the contract that callers implement, so renaming either one breaks
     * every implementing class.
     */
    public interface AlertPopClickListener {
        void alertPopConcelClick();

        void alertPopComfirmClick();
    }

    /**
     * A null message shows as empty text, and null or empty button texts fall back to the default
     * words.
     */
    public AlertPopDialog(Context context, String message, String cancelText, String confirmText,
                          final AlertPopClickListener listener) {
        super(context);
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(context, 8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#303133"));
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad, 0, 0);
        TextView cancel = button(context, TextUtils.isEmpty(cancelText) ? "取消" : cancelText, "#909399");
        TextView confirm = button(context, TextUtils.isEmpty(confirmText) ? "确定" : confirmText, "#E0BA67");
        // Width 0 with weight 1 on both buttons gives each one half of the row, whatever the
        // length of its text.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // The dialog is dismissed before the listener runs, so anything the listener opens appears
        // after this dialog has started closing; with a null listener the button only closes the
        // dialog.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.alertPopConcelClick();
            }
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.alertPopComfirmClick();
            }
        });
        setContentView(root);
        // The transparent window background lets root's rounded corners show instead of the
        // default dialog frame.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView button(Context context, String text, String color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(context, 10), 0, dp(context, 10));
        return button;
    }

    /**
     * Rounds to the nearest pixel: 20 dp at density 1.5 gives 30 + 0.5 = 30.5, cast to 30, and 10
     * dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
     */
    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
