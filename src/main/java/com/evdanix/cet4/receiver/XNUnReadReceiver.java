/*
 * Relays the consultation service's unread count to the live-streaming module. It ignores the
 * incoming intent, reads the count from ConsultUtil, and rebroadcasts it as extra total on an
 * action built from the .livingsdk.action.xntips suffix.
 */
package com.evdanix.cet4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.action.ActionNameProvider;
import com.evdanix.cet4.util.ConsultUtil;

/**
 * Description : 小能发来的机器人未回复消息数
 */
public class XNUnReadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int unread = ConsultUtil.getUnreadCount(context);
        //将未读消息数发给直播
        Intent intentFromCet = new Intent();
        intentFromCet.setAction(ActionNameProvider.buildAction(context, ".livingsdk.action.xntips"));
        intentFromCet.putExtra("total", unread);
        context.sendBroadcast(intentFromCet);
    }
}
