/*
 * Handles broadcasts from the live-streaming SDK by branching on the intent action. The
 * package-based livingsdk action sends the user to login when its receiver_operator extra is 0 or
 * missing, and the feedback action opens feedback. The statistics action reads a label and blocks
 * replay chat for users who are neither in customer-service mode nor SKU VIP. Otherwise, when
 * customer service is enabled, it records a tracking event and opens customer service. An empty or
 * unknown action does nothing.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.cet.customerservice.CustomerServiceTracker;
import app.helper.AppRouter;
import app.util2.ToastUtils2;
import helper.VideoNavigator;
import app.helper.StringUtils2;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.xntongji.XnTongjiUtils;
import com.living.LivingActions;
import com.tencent.mars.xlog.Log;

public class LivingSDKRecever
  extends BroadcastReceiver
{
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    Log.e("LivingSDKRecever", "onReceive");
    if (!TextUtils.isEmpty(intent.getAction()))
    {
      String label;
      // The expected action string is built from this app's package name through
      // StringUtils2.format. Matching against it ignores the same action name sent for another
      // package.
      if (intent.getAction().equals(StringUtils2.format(new Object[] { context.getPackageName(), ".livingsdk.action" })))
      {
        // A missing extra defaults to 0, so it also leads to login. Any other value is only
        // logged.
        int flag = intent.getIntExtra("receiver_operator", 0);
        Log.e("LivingSDKRecever", "flag = " + flag);
        if (flag == 0) {
          AppRouter.toLogin(context, "other", "r_other");
        }
      }
      else
      {
        if (intent.getAction().equals(StringUtils2.format(new Object[] { context.getPackageName(), ".livingsdk.umeng.fb.action" })))
        {
          AppRouter.openFeedback(context);
          return;
        }
        if (intent.getAction().equals(LivingActions.tongjiAction(context)))
        {
          label = intent.getStringExtra("str_tongji");
          // The replay-chat label is refused with a toast only when both flags are false. Either
          // customer-service mode or SKU VIP lets it continue.
          if ((label.equals("回放底部聊天")) && (!CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE()) && (!UserHelper.INSTANCE.getUSER_IS_SKUVIP())) {
            ToastUtils2.show(context, "亲，回放不能发言", android.widget.Toast.LENGTH_SHORT);
            return;
          }
        }
        else
        {
          // Unrecognised actions end here, which also makes sure label has been assigned before it
          // is used below.
          return;
        }
        if (CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE())
        {
          // Map the live-room statistics label to a customer service event key
          String eventKey = "";
          // A label that matches none of these keeps its initial key. The event is still tracked
          // and customer service still opens.
          if (label.equals("回放底部")) {
            eventKey = "c_playback_live";
          }
          if (label.equals("回放底部聊天")) {
            eventKey = "c_playbackb_live";
          }
          if (label.equals("直播领取资料")) {
            eventKey = "c_interactiondata_live";
          }
          if (label.equals("直播领取优惠券")) {
            eventKey = "c_interactiondiscount_live";
          }
          if (label.equals("直播倒计时通知")) {
            eventKey = "c_enter_live";
          }
          if (label.equals("直播小能通知")) {
            eventKey = "c_receive_live";
          }
          if (label.equals("直播离开")) {
            eventKey = "c_out_live";
          }
          if (label.equals("直播底部")) {
            eventKey = "c_b";
          }
          // A new serial number, derived from the current time in milliseconds, is stored in the
          // tracker's static field and then passed to track.
          CustomerServiceTracker.serialNumber = XnTongjiUtils.getSerialNumber(context, String.valueOf(System.currentTimeMillis()));
          new CustomerServiceTracker().track("live_index", eventKey, CustomerServiceTracker.serialNumber);
          VideoNavigator.openCustomerService(context);
        }
      }
    }
  }
}
