package com.evdanix.cet.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.evdanix.cet.util.LoginJumpUtils;

/**
 * The panel of the words summary page for a learner who only reached bronze: asks whether to talk
 * to a teacher, and opens the customer-service chat if so.
 */
public class DialogHelper {

    public void show(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("成绩不太理想？找老师聊聊，帮你制定背词方法")
                .setPositiveButton("找老师", (d, which) ->
                        LoginJumpUtils.startCustomerService(context, true, 0, null, null))
                .setNegativeButton("取消", null)
                .show();
    }
}
