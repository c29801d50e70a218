// Stand-in for the Alipay pay dialog (the Alipay SDK is not served on Maven Central): no payment is ever made;
// it answers the caller's handler at once (what 1) with a cancelled payment ("resultStatus={6001}").
package alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import pay.clientZfb.Company;

public class PayDialog {

    public PayDialog(Activity activity, Company company, Handler handler, String seller, String publicKey, String subject,
                     String body, String price, String orderNo, String notifyUrl) {
        if (handler != null) {
            Message msg = handler.obtainMessage(1, "resultStatus={6001};memo={payment not available};result={}");
            handler.sendMessage(msg);
        }
    }
}
