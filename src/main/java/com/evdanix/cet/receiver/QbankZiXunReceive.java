/*
 * On any broadcast, records a question-bank customer-service event keyed by the QBANK_XN_SOURCE
 * extra, then opens the consult screen through LoginJumpUtils.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet.customerservice.CustomerServiceTracker;
import com.evdanix.cet.util.LoginJumpUtils;
import com.evdanix.xntongji.XnTongjiUtils;

public class QbankZiXunReceive
  extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String source = intent.getStringExtra("QBANK_XN_SOURCE");
    // A new serial number, derived from the current time in milliseconds, is stored in a static
    // field and passed to track.
    CustomerServiceTracker.serialNumber = XnTongjiUtils.getSerialNumber(context, String.valueOf(System.currentTimeMillis()));
    new CustomerServiceTracker().track("tiku_index", source, CustomerServiceTracker.serialNumber);
    LoginJumpUtils.startConsult(context, true, 0, null, null);
  }
}
