/*
 * Builds a dialog of three single-line fields on the fly. On confirm, it joins the filled fields
 * into one space-separated string for the listener. The cancel button, a cancelled dialog, and a
 * confirm with all fields empty each report onCancel instead.
 */
package com.evdanix.cet.area.select.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a delivery area: province, city and district. The chosen area goes to the listener as
 * one string with the parts separated by single spaces (e.g. "Hebei Shijiazhuang Changan"), which
 * callers split on spaces again.
 */
public class AreaSelectDialog {

    public interface AreaSelectListener {
        void onCancel();

        void onAreaSelected(String areaNames);
    }

    public void show(Context context, final AreaSelectListener listener) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding is 16 dp in pixels: at density 2 that is 32 px at the sides and 16 px on
        // top.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad / 2, pad, 0);
        final EditText[] parts = new EditText[3];
        String[] hints = {"省", "市", "区/县"};
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new EditText(context);
            parts[i].setSingleLine(true);
            parts[i].setHint(hints[i]);
            content.addView(parts[i]);
        }
        new AlertDialog.Builder(context)
                .setTitle("选择所在地区")
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder area = new StringBuilder();
                        for (EditText part : parts) {
                            // spaces inside a name would split it into two parts for the caller
                            String name = part.getText().toString().trim().replace(" ", "");
                            // Empty fields are skipped rather than kept as blanks. So province
                            // "Hebei" with no city and district "Changan" gives "Hebei Changan",
                            // and the string can hold fewer than three parts.
                            if (TextUtils.isEmpty(name)) continue;
                            if (area.length() > 0) area.append(' ');
                            area.append(name);
                        }
                        // Without a listener the confirm does nothing more; the dialog still
                        // closes, as it does on any button press.
                        if (listener == null) return;
                        if (area.length() == 0) {
                            listener.onCancel();
                        } else {
                            listener.onAreaSelected(area.toString());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .show();
    }
}
