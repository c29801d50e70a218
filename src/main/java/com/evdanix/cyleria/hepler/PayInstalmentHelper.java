package com.evdanix.cyleria.hepler;

import android.content.Context;
import android.content.Intent;

import com.evdanix.cyleria.api.ReuseTormeVelApi;
import com.evdanix.cyleria.ui_new.course_home.TormeVelWebViewActivity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

/**
 * Opens the payment page of a class order's next instalment: the order's pay address comes from the
 * class server (ReuseTormeVelApi.getPayInfo, which itself tells the user when there is none).
 */
public class PayInstalmentHelper {

    public static void jumpToPaymentOrder(final Context context, String orderId) {
        ReuseTormeVelApi.getPayInfo(orderId, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String url) {
                Intent intent = new Intent(context, TormeVelWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "分期支付");
                context.startActivity(intent);
            }

            @Override
            public void onException(BaseModel t) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
