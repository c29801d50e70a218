/*
 * Builds a bottom-aligned dialog in code: a bar with the cancel button, a centred title and the
 * confirm button sits above a content area for a picker view. builder() must be called first,
 * because it creates every view and the Dialog that setTitle, setView, the button setters, show
 * and dismiss use. The setters return this, so a caller chains builder(), setTitle, setView, both
 * buttons and show().
 */
package com.evdanix.cet.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen that holds a picker view under a title, with a cancel and
 * a confirm button; either button closes the dialog and then calls its listener.
 */
public class BottomPickerDialog {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout content;
    private Button negativeButton;
    private Button positiveButton;

    public BottomPickerDialog(Context context) {
        this.context = context;
    }

    public BottomPickerDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        negativeButton = new Button(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        positiveButton = new Button(context);
        bar.addView(negativeButton);
        // Width 0 with weight 1 makes the title take all the width that the two buttons leave.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(positiveButton);
        content = new LinearLayout(context);
        root.addView(bar);
        root.addView(content);
        dialog = new Dialog(context);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Guarded because getWindow may return null; when there is a window, gravity BOTTOM pins
        // the dialog to the bottom edge.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    public BottomPickerDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public BottomPickerDialog setView(View view) {
        // Clears the previous picker, so a second setView replaces the view instead of stacking it
        // under the first.
        content.removeAllViews();
        content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public BottomPickerDialog setNegativeButton(String text, View.OnClickListener listener) {
        bind(negativeButton, text, listener);
        return this;
    }

    public BottomPickerDialog setPositiveButton(String text, View.OnClickListener listener) {
        bind(positiveButton, text, listener);
        return this;
    }

    private void bind(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        // The dialog is dismissed before the listener runs, yet the picker views still exist when
        // the listener reads them; a null listener makes the button only close the dialog.
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        // Checks dialog for null so it can be asked before builder() has run.
        return dialog != null && dialog.isShowing();
    }
}
