/*
 * Copies the text of the view it was built with (not necessarily the pressed view) as a plain-text
 * clip without a label, then shows a short toast.
 */
package com.evdanix.cet.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Long press on a text view: copies its current text to the clipboard.
 */
class CopyTextLongClickListener implements View.OnLongClickListener {
    private final TextView textView;

    CopyTextLongClickListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onLongClick(View v) {
        Context context = textView.getContext();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            // Returning false when no clipboard service is found leaves the long press unconsumed,
            // so other handling can take it.
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText(null, textView.getText()));
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        // True marks the long press as consumed.
        return true;
    }
}
