/*
 * Downloads one video per item id into a daoxue folder under the Cet directory. onStartCommand
 * reads itemid and downloadUrl from the intent and, only when the network is available, starts an
 * asynchronous Retrofit call. On a 200 response the callback streams the body to <itemid>.mp4.
 * Every failure path shows the same toast. The call is kept in downloadCall so onDestroy can
 * cancel a download still in flight.
 */
package com.evdanix.cet.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.helper.FileUtils;
import app.helper.NetworkUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.http.ProgressInterceptor;
import app.http.RetrofitClients;

public class DownLoadDaoXueService extends Service {

    /**
     * Holds the most recent call only. A second start replaces it, so onDestroy cancels just the
     * latest download.
     */
    private Call<ResponseBody> downloadCall;

    private void startDownload(final int itemid, String downloadUrl) {
        downloadCall = RetrofitClients
                .tuService(new ProgressInterceptor.ProgressListener() {
                    @Override
                    public void update(long byteRead, long contentLength, boolean done) {
                    }
                })
                .fetchUrl(downloadUrl);


        downloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {


                // Only HTTP 200 is written to disk. Any other status is routed to onFailure with
                // an exception labelled 404, whatever the real code was, and shows the same toast.
                if (response.code() == 200) {
                    if (response.body() != null && response.body().byteStream() != null) {
                        try {
                            InputStream inputStream =  response.body().byteStream();
                            // getCetDirPath() is concatenated directly, so its result must end
                            // with a separator for daoxue/ to become a subfolder.
                            File file = new File(FileUtils.getCetDirPath() + "daoxue/");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // Each id maps to a single file, so itemid 42 gives 42.mp4. A repeat
                            // download for the same id overwrites it, because FileOutputStream
                            // truncates an existing file.
                            File apkFile = new File(file, itemid + ".mp4");
                            FileOutputStream fops = new FileOutputStream(apkFile);
                            InputStream is = new BufferedInputStream(inputStream);
                            // The body is copied in 1024-byte chunks until read returns -1 at the
                            // end of the stream.
                            byte[] buff = new byte[1024];
                            while (true) {
                                int len = is.read(buff);
                                if (len == -1) break;
                                fops.write(buff, 0, len);
                                fops.flush();
                            }
                            fops.close();
                            is.close();
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On an I/O error the partly written file is deleted, so no truncated
                            // video is left at that path.
                            new File(FileUtils.getCetDirPath() + "daoxue/", itemid + ".mp4").delete();
                            Toast.makeText(getApplicationContext(), "下载导学课失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "下载导学课失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onFailure(call, new Exception("404"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "下载导学课失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public DownLoadDaoXueService() {
        super();


    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops an unfinished download when the service is destroyed. The check skips
        // calls that were never started or are already cancelled.
        if (downloadCall != null) {
            if (!downloadCall.isCanceled()) {
                downloadCall.cancel();
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        if (NetworkUtil.isNetworkAvailable()) {
            if (intent != null) {
                // A missing itemid falls back to 0, which saves the file as 0.mp4.
                int itemid = intent.getIntExtra("itemid", 0);


                String downloadUrl = intent.getStringExtra("downloadUrl");

                startDownload(itemid, downloadUrl);

            }

        }
        // Service's default result can make the system restart the service with a null intent, and
        // the null check above skips that case.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
