/*
 * Downloads one APK at a time on a worker thread under a foreground notification whose progress
 * bar it updates. onStartCommand checks the URL and whether the worker is alive, then starts the
 * worker. The worker calls download, drops the notification, passes a finished file to install and
 * stops the service.
 */
package com.evdanix.onlineconfig.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update package named by the "apkurl" extra in the foreground (the update dialog and
 * the internal-build screen start it; they show no second dialog while it runs), then opens the
 * system installer on it. The service stops itself when the download ends or fails.
 */
public class DownLoadService extends Service {
    private static final String TAG = "DownLoadService";
    private static final String CHANNEL_ID = "app_update";
    /**
     * Used by startForeground and by every progress notify, so each update replaces the foreground
     * notification instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 0x7a01;

    private Thread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before any check, so even a start that is then rejected enters the foreground
        // first.
        startForeground(NOTIFICATION_ID, buildNotification(0));
        final String apkUrl = intent == null ? null : intent.getStringExtra("apkurl");
        // An absent or empty URL, or a live worker, rejects this start; the service stops only if
        // nothing is running, so a duplicate request never cuts off a download in progress.
        if (apkUrl == null || apkUrl.length() == 0 || (worker != null && worker.isAlive())) {
            if (worker == null || !worker.isAlive()) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = download(apkUrl);
                // true also removes the progress notification, so it is gone before the installer
                // opens.
                stopForeground(true);
                if (apk != null) {
                    install(apk);
                }
                stopSelf();
            }
        }, "apk-download");
        worker.start();
        return START_NOT_STICKY;
    }

    private File download(String apkUrl) {
        // Null when shared storage is unavailable; the internal files directory is then the
        // fallback.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        // Fixed name, so each download overwrites the previous package.
        File target = new File(dir, "update.apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "download failed: HTTP " + connection.getResponseCode());
                return null;
            }
            // -1 when the server sends no length; the total > 0 test then skips progress and the
            // bar stays at 0.
            long total = connection.getContentLength();
            long done = 0;
            int shownPercent = 0;
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        // Updates only after a rise of at least 5 points: with total 2,000,000
                        // bytes, done 110,000 gives 5, and the next update waits for 10 at
                        // 200,000.
                        if (percent >= shownPercent + 5 && manager != null) {
                            shownPercent = percent;
                            manager.notify(NOTIFICATION_ID, buildNotification(percent));
                        }
                    }
                }
            }
            return target;
        } catch (Exception e) {
            Log.e(TAG, "download failed", e);
            target.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void install(File apk) {
        // FileProvider resolves the file only if this authority matches a provider the app
        // declares with a path covering the chosen folder.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".update.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service context; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private Notification buildNotification(int percent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Android 8 and above need the channel before posting; it is created once, on the
            // first notification built.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "更新下载", NotificationManager.IMPORTANCE_LOW));
            }
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("下载中 请稍候")
                .setProgress(100, percent, false)
                .setOngoing(true)
                .build();
    }
}
