/*
 * Answers any broadcast by reading the current unread count from LoginJumpUtils and rebroadcasting
 * it in the total extra under the live SDK's xntips action.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet.util.LoginJumpUtils;
import com.living.LivingActions;

public class XNUnReadReceiver
  extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The count is read when each broadcast arrives, so every reply carries the latest total.
    int unreadCount = LoginJumpUtils.getUnreadCount(context);
    Intent tipsIntent = new Intent();
    tipsIntent.setAction(LivingActions.action(context, ".livingsdk.action.xntips"));
    tipsIntent.putExtra("total", unreadCount);
    context.sendBroadcast(tipsIntent);
  }
}
