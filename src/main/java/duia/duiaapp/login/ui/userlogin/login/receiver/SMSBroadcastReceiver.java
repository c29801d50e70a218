/*
 * Reads each incoming SMS part and, when the body contains the school's name, extracts a
 * six-character code and posts it as a sticky SMSContent event.
 */
package duia.duiaapp.login.ui.userlogin.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.tool_core.helper.EventBusHelper;

import duia.duiaapp.login.core.model.SMSContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * Keeps the last run of digits and dots that is exactly six characters long. For "code 123456,
     * valid 5 min" the runs are 123456 and 5, giving 123456; with no such run the result is empty.
     */
    private String extractCode(String msg) {
        String regex = "[0-9.]+"; //正则提取连续的数字
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(msg);
        String yzm = "";
        while (matcher.find()) {
            if(matcher.group().length() == 6){
                Log.e("短信",matcher.group());
                yzm = matcher.group();
            }
        }
        return yzm;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            //解析短信内容
            Bundle bundle = intent.getExtras();
            // Each pdus element holds the bytes of one part, which is decoded and checked on its
            // own.
            Object[] pdus = (Object[]) bundle.get("pdus");
            for (Object pdu : pdus) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                String sender = smsMessage.getDisplayOriginatingAddress();
                String body = smsMessage.getMessageBody();
                if(!TextUtils.isEmpty(body)){
                    //检查短信内容是否符合有效内容
                    if (body.contains("示例学堂")){
                        //取出验证码
                        String code = extractCode(body);
                        // A sticky post keeps this event for subscribers that register later. The
                        // code may be empty.
                        EventBusHelper.postSticky(new SMSContent(code));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as missing extras, is printed and swallowed.
            e.printStackTrace();
        }
    }
}
