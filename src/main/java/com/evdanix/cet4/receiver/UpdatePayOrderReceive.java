/*
 * Forwards a pay-order broadcast to this app's order-update service. When the action equals the
 * package name joined with ".upadteOrderPay", it copies the commodity, amount, user and activity
 * extras onto a service intent and starts that service.
 */
package com.evdanix.cet4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet4.utils.ActionNameBuilder;

public class UpdatePayOrderReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // ActionNameBuilder joins the package name and suffix, so the action only matches
        // broadcasts carrying this app's package-qualified name.
        if (intent.getAction().equals(
                ActionNameBuilder.build(new Object[]{context.getPackageName(),
                        ".upadteOrderPay"}))) {
            Intent intent2 = new Intent(ActionNameBuilder.build(new Object[]{
                    context.getPackageName(), ".updateorderservice"}));
            // A service is started by an explicit intent only: this package's.
            intent2.setPackage(context.getPackageName());
            // Missing int extras arrive as 0, and a missing payMoneyjoin is forwarded as null.
            intent2.putExtra("commodityIdjoin", intent.getIntExtra(
                    "commodityIdjoin", 0));
            intent2.putExtra("payMoneyjoin",
                    intent.getStringExtra("payMoneyjoin"));
            intent2.putExtra("userIdjoin", intent.getIntExtra("userIdjoin", 0));
            intent2.putExtra("activityId", intent.getIntExtra("activityId", 0));
            context.startService(intent2);
        }
    }
}
