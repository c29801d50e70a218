/*
 * Handles a broadcast that carries a notice id as a string extra. It looks the notice up through
 * NoticeHelper and opens it with NoticeNavigator, passing null as the last argument.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.notice.utils.NoticeHelper;
import com.tencent.mars.xlog.Log;

import navigation.NoticeNavigator;

public class ImportantNoticeReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ImportantNoticeReceive", "onReceive");
        long importantNoticeId;
        try {
            // A missing or non-numeric "notice_id" extra makes parseLong throw
            // NumberFormatException, so the id falls back to 0 and the lookup still runs with that
            // value.
            importantNoticeId = Long.parseLong(intent.getStringExtra("notice_id"));
        } catch (NumberFormatException e) {
            importantNoticeId = 0;
            e.printStackTrace();
            Log.e("ImportantNoticeReceive", android.util.Log.getStackTraceString(e));
        }
        Log.d("ImportantNoticeReceive", "onReceive notice_id = ${importantNoticeId}");
        //noinspection ConstantConditions
        NoticeNavigator.openNotice(context, NoticeHelper.getInstance().getNotice(context, importantNoticeId), null);
    }
}
