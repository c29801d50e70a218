/*
 * Schedules a goods-sale reminder. makeAppointment checks the start time, then builds a broadcast
 * PendingIntent that carries the sale details. It sets an alarm for the start time and adds a
 * calendar event. The goods id is the request code, and FLAG_CANCEL_CURRENT makes a second
 * appointment for the same id replace the earlier intent and its extras.
 */
package app.appointment;

import app.util.DebugLog;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.cet.R;
import com.evdanix.cet.receiver.goods.SubscribeGoodsBuyingAlarmRecerver;
import com.tencent.mars.xlog.Log;

import app.helper.AlarmHelper;
import app.helper.CalendarReminderHelper;

public class GoodsAppointment {
    private PendingIntent buildPendingIntent(Context context, String title, long startTime, long endTime, int goodId, String url, String workId) {
        Intent intent = new Intent(context, SubscribeGoodsBuyingAlarmRecerver.class);
        intent.setPackage(context.getPackageName());
        Bundle bundle = new SubscribeGoodsBuyingAlarmRecerver.GoodsAlarmBundleBuilder().buildBundle(title,startTime,endTime,goodId,url,workId);
        intent.putExtra("subscribeGoodsBuyingAlarmBundleKey", bundle);
        // The request code goodId keeps PendingIntents for different goods apart; two calls with
        // the same id share one.
        return PendingIntent.getBroadcast(context, goodId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public void makeAppointment(Context context, String title, long startTime, long endTime, int workId, String url, String content) {
        String operation = "makeAnAppointmentGoodsBuying()";
        Log.d("GoodsMakeAnAppointment", DebugLog.concat(operation, " goodsName = ", title, " startTime = " + startTime + " endTime = " + endTime + " goodsId = " + workId));
        // Start times at or below the fixed cutoff produce no alarm and no calendar event, and the
        // caller is not told.
        if (startTime > 0 && startTime > 1544145000000L) {
            // the reminder always lasts 30 minutes from the start time
            long longEndTime = startTime + 30 * 60 * 1000;
            String businessTag = DebugLog.concat(context.getString(R.string.cet_app_name), context.getString(R.string.cet_make_an_appointment_goods_buying_suffix));
            String eventTitle = DebugLog.concat("<", title, ">", context.getString(R.string.cet_make_an_appointment_goods_buying_start));
            // The workId argument becomes the request code here, so appointments are keyed by it.
            PendingIntent pendingIntent = buildPendingIntent(context, title, startTime, longEndTime, workId, url, content);
            Log.d("GoodsMakeAnAppointment", operation + " startTime = " + startTime);
            AlarmHelper.setAlarm(context, startTime, pendingIntent);
            Log.d("GoodsMakeAnAppointment", operation + " endTime = " + longEndTime);
            // The alarm is already set by now, so a failing calendar insert is only logged and the
            // alarm stays.
            try {
                CalendarReminderHelper.addEvent(context, businessTag, eventTitle, startTime, longEndTime);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("GoodsMakeAnAppointment", android.util.Log.getStackTraceString(e));
            }
        }
    }
}
