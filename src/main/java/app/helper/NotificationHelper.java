package app.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Posts the app's reminder notifications (recite words, live lesson and goods sale alarms).
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "cet_remind";
    private static int nextId = 1;

    /**
     * Shows one notification with the title and text; a tap sends the given intent. Each call posts
     * a new notification.
     */
    public static void showNotification(String title, String content, PendingIntent pendingIntent) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        try {
            NotificationManagerCompat.from(context).notify(nextId++, builder.build());
        } catch (SecurityException e) {
            // Without the notification permission the reminder is dropped.
            e.printStackTrace();
        }
    }
}
