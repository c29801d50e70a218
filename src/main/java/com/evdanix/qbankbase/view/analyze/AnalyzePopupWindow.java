/*
 * Pop-up holding one hint text about how to read the analysis; a tap on the text closes it.
 */
package com.evdanix.qbankbase.view.analyze;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A hint over the answer page on how the analysis is read; a tap closes it. */
public class AnalyzePopupWindow extends PopupWindow {

    public AnalyzePopupWindow(Activity activity) {
        // This constructor leaves the pop-up unfocused and sized to its content, and the caller
        // still has to show it.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView hint = new TextView(activity);
        hint.setText("绿色为答对，红色为答错；点击知识点可查看相关内容");
        hint.setTextColor(Color.WHITE);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        hint.setPadding(padding, padding, padding, padding);
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(hint);
        // A background drawable is set so that outside touches, enabled below, close the pop-up.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
        setOutsideTouchable(true);
    }
}
