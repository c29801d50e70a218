/*
 * Builds its layout in code on create and fills it from fields that the setters may set before or
 * after the dialog is shown. Each setter stores its value and calls refresh, which writes every
 * field into the views once they exist. onCreate and show call refresh again, so values set before
 * creation still appear.
 */
package com.evdanix.qbankbase.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The old question bank's confirm dialog: a message (with an optional second line of content) over
 * a negative and a positive button. A button shows only once it is set; a tap closes the dialog
 * and then runs the button's callback (if any).
 */
public class AnswerDialog extends Dialog {

    public interface Callback {
        void onConfirm(DialogInterface dialog);
    }

    /**
     * Values are kept apart from the views, which stay null until onCreate, because the setters
     * may run before that.
     */
    private CharSequence message;
    private CharSequence content;
    private String negativeText;
    private String positiveText;
    private Callback negativeCallback;
    private Callback positiveCallback;
    private TextView messageView;
    private TextView contentView;
    private Button negativeButton;
    private Button positiveButton;

    public AnswerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is 16 dp in pixels; at density 2.0 it gives 32 px of padding on every side.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        contentView = new TextView(getContext());
        contentView.setGravity(Gravity.CENTER);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(getContext());
        positiveButton = new Button(getContext());
        // Width 0 with weight 1 gives each visible button half the row, and a button set to GONE
        // leaves the other the full width.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(negativeButton, half);
        // A copy of the params, so each button has its own LayoutParams object.
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(half));
        root.addView(messageView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs after dismiss, and a null callback just closes the dialog.
                dismiss();
                if (negativeCallback != null) {
                    negativeCallback.onConfirm(AnswerDialog.this);
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (positiveCallback != null) {
                    positiveCallback.onConfirm(AnswerDialog.this);
                }
            }
        });
        // Applies values set before creation, which refresh skipped while the views were null.
        refresh();
    }

    @Override
    public void show() {
        super.show();
        // Refreshes again after showing, so the views match the fields at the moment of showing.
        refresh();
    }

    private void refresh() {
        // Before onCreate the views are null, so setters only store values and the refresh in
        // onCreate applies them later.
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
        contentView.setText(content);
        // The content line hides when content is null or empty.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        negativeButton.setText(negativeText);
        // A button hides only while its text is null; an empty string still shows an empty button.
        negativeButton.setVisibility(negativeText == null ? View.GONE : View.VISIBLE);
        positiveButton.setText(positiveText);
        positiveButton.setVisibility(positiveText == null ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        refresh();
    }

    public void setContent(CharSequence content) {
        this.content = content;
        refresh();
    }

    public void setNegativeButton(String text, Callback callback) {
        negativeText = text;
        negativeCallback = callback;
        refresh();
    }

    public void setPositiveButton(String text, Callback callback) {
        positiveText = text;
        positiveCallback = callback;
        refresh();
    }
}
