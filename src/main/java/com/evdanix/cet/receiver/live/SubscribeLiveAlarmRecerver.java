/*
 * Handles a delivered live-class reminder alarm. It reads the title from the bundle stored under
 * subscribeLiveAlarmBundleKey and posts a notification. Tapping the notification broadcasts the
 * same bundle to SubscribeLiveClickAlarmNoticationRecerver. LiveAlarmBundleBuilder fills that
 * bundle, and the click receiver reads every field the builder writes, so the key strings in all
 * three places must stay identical.
 */
package com.evdanix.cet.receiver.live;

import app.util.DebugLog;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.cet.R;

import app.helper.NotificationHelper;

public class SubscribeLiveAlarmRecerver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The bundle is passed along whole, because the click receiver needs all ten fields to
        // launch the class, not just the title.
        Bundle localBundle = intent.getBundleExtra("subscribeLiveAlarmBundleKey");
        String title = localBundle.getString("subscribeLiveAlarmBundleValueKeyTitle");
        Intent pendingIntent = new Intent(context, SubscribeLiveClickAlarmNoticationRecerver.class);
        // Setting the package limits delivery of the tap broadcast to components of this app.
        pendingIntent.setPackage(context.getPackageName());
        pendingIntent.putExtra("subscribeLiveAlarmBundleKey", localBundle);
        // Request code 101013 differs from the goods reminder's 101014, so the two kinds of
        // reminder never replace each other's pending intent. FLAG_CANCEL_CURRENT still makes a
        // newer live reminder replace the older one.
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 101013, pendingIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // For a title T, the body reads "<T>" followed by the live start string, and the title bar
        // shows the app name followed by the live suffix.
        NotificationHelper.showNotification(
                DebugLog.concat(context.getString(R.string.cet_app_name), context.getString(R.string.cet_make_an_appointment_live_suffix)),
                DebugLog.concat("<", title, ">", context.getString(R.string.cet_make_an_appointment_live_start)),
                pendingIntent1
        );
    }

    /**
     * Packs the live-class details into the bundle that the notification carries through to the
     * click receiver.
     */
    public static class LiveAlarmBundleBuilder {
        public Bundle buildBundle(
                String startData,
                String endData,
                String liveId,
                int courseId,
                String title,
                int liveType,
                String teacherName,
                String teacherId,
                String paperId,
                boolean isRedEnvelopeClass
        ) {
            Bundle localBundle = new Bundle();
            localBundle.putString("subscribeLiveAlarmBundleValueKeyStartData", startData);
            localBundle.putString("subscribeLiveAlarmBundleValueKeyEndData", endData);
            localBundle.putString("subscribeLiveAlarmBundleValueKeyLiveId", liveId);
            localBundle.putInt("subscribeLiveAlarmBundleValueKeyCourseId", courseId);
            localBundle.putString("subscribeLiveAlarmBundleValueKeyTitle", title);
            localBundle.putInt("subscribeLiveAlarmBundleValueKeyLiveType", liveType);
            localBundle.putString("subscribeLiveAlarmBundleValueKeyTeacherName", teacherName);
            localBundle.putString("subscribeLiveAlarmBundleValueKeyTeacherId", teacherId);
            localBundle.putString("subscribeLiveAlarmBundleValueKeyPaperId", paperId);
            // Unlike the other keys, this one lacks the subscribeLiveAlarmBundleValueKey prefix,
            // and the click receiver reads it by this exact string.
            localBundle.putBoolean("is_red_envelope_class", isRedEnvelopeClass);
            return localBundle;
        }
    }
}
