/*
 * Turns customer-service chat broadcasts into tracking reports through CustomerServiceTracker. A
 * send-message action reports with the scene and position held in the tracker's static fields and
 * type econsult. A close action takes scene and position from the intent extras and reports type
 * oconsult, then clears the three static fields. Both branches pass the static serialNumber as the
 * third argument.
 */
package com.evdanix.cet.customerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mars.xlog.Log;

/**
 * 小能客服广播
 */
public class XNReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Actions are matched by substring, so any action containing xnsendmessage lands here,
            // and an action containing both words takes this branch.
            if (intent.getAction().contains("xnsendmessage")) {//点击xn上报消息
                String position = CustomerServiceTracker.serialNumber;
                CustomerServiceTracker serviceTracker = new CustomerServiceTracker();
                serviceTracker.track(CustomerServiceTracker.scene, CustomerServiceTracker.position
                        , position, "econsult");
            } else if (intent.getAction().contains("xnclose")) {//退出xn上报消息
                Log.e("XNReceiver","sourcere:"+intent.getStringExtra("source"));
                String scene = intent.getStringExtra("scene");
                String scenPsotion = intent.getStringExtra("position");
                String position = CustomerServiceTracker.serialNumber;
                Log.e("XNReceiver","scene:"+scene+",scenePsotion = "+scenPsotion +" ,service_serial_number = "+position);
                CustomerServiceTracker serviceTracker = new CustomerServiceTracker();
                serviceTracker.track(scene, scenPsotion
                        , position, "oconsult");
                // Reset after the close report so the next session starts from an empty scene,
                // position and serial number.
                CustomerServiceTracker.scene = "";
                CustomerServiceTracker.position = "";
                CustomerServiceTracker.serialNumber = "";
            }
        }
    }
}
