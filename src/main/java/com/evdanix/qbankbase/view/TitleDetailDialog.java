/*
 * Shows a plain alert dialog headed by the title's number in the loaded paper and its type name,
 * with the title text and the user's question below.
 */
package com.evdanix.qbankbase.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.common.QbankDataManager;

/** "Ask about this title": shows the title (its number, type and text) that the question is about. */
public class TitleDetailDialog {
    private final Context context;

    public TitleDetailDialog(Context context) {
        this.context = context;
    }

    public void show(Activity activity, Title title, String question) {
        // A finishing activity's window can no longer take a dialog, so that case returns early,
        // as a null title does.
        if (title == null || activity.isFinishing()) {
            return;
        }
        int number = QbankDataManager.getInstance().getTitleNumber(title.getTitleId());
        String name = title.getTitleTypeName() == null ? "" : title.getTitleTypeName();
        new AlertDialog.Builder(activity)
                .setTitle(number + ". " + name)
                .setMessage(Html.fromHtml(title.getTitleDes() == null ? "" : title.getTitleDes())
                        + (question == null || question.isEmpty() ? "" : "\n\n" + question))
                .setPositiveButton("确定", null)
                .show();
    }
}
