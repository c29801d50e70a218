/*
 * Opens the consultation screen for any broadcast it receives, with fixed arguments, without
 * reading the action or extras.
 */
package com.evdanix.cet4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet4.util.ConsultUtil;

/**
 * Description :  用来接受qbank的咨询
 */
public class QbankZiXunReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConsultUtil.startConsult(context, true, 0, null, null);
    }

}
