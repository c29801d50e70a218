/*
 * Builds a two-item menu in code and drops it below an anchor. Each item closes the popup, then
 * calls into the owning QbankListActivity to start editing or to ask about clearing the list.
 */
package com.evdanix.cyleria.ui_new.list.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.cyleria.ui_new.list.QbankListActivity;

/**
 * The "more" menu of the class's wrong-question list: export (edit mode, when the host allows
 * exporting questions) and clearing the whole list.
 */
public class MorePopup extends PopupWindow {

    private final QbankListActivity activity;
    private final TextView exportItem;

    public MorePopup(QbankListActivity activity) {
        super(activity);
        this.activity = activity;
        // Converts 12dp to pixels; at a density of 2 that gives 24, so items get 24px of vertical
        // and 48px of horizontal padding.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The export item is kept in a field so that showPopup can hide it.
        exportItem = addItem(root, pad, "导出错题", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the host changes state, so it doesn't stay over the edit
                // mode or the dialog.
                dismiss();
                MorePopup.this.activity.enterEditMode();
            }
        });
        addItem(root, pad, "清空错题", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                MorePopup.this.activity.showClearDialog();
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private TextView addItem(LinearLayout root, int pad, String text, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextColor(Color.DKGRAY);
        item.setPadding(pad * 2, pad, pad * 2, pad);
        item.setOnClickListener(listener);
        root.addView(item);
        return item;
    }

    public void showPopup(View anchor, boolean showExport) {
        // Visibility is set on every show, so a hidden export item from an earlier show doesn't
        // carry over.
        exportItem.setVisibility(showExport ? View.VISIBLE : View.GONE);
        showAsDropDown(anchor);
    }
}
