// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; nothing can be downloaded here: a download reports an error to the listener.
package com.gensee.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class VodDownLoader {
    public static final int ERR_DOWNLOAD = -1;

    private static VodDownLoader instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VodDownLoadEntity> downloads = new ArrayList<>();
    private OnDownloadListener listener;
    private String savePath;
    private boolean autoDownloadNext;

    private VodDownLoader() {}

    public static synchronized VodDownLoader instance(Context context, OnDownloadListener listener, String savePath) {
        if (instance == null) instance = new VodDownLoader();
        instance.listener = listener;
        instance.savePath = savePath;
        return instance;
    }

    public void setAutoDownloadNext(boolean auto) {
        autoDownloadNext = auto;
    }

    public int download(final String vodId) {
        final OnDownloadListener l = listener;
        if (l != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onDLError(vodId, ERR_DOWNLOAD);
                }
            });
        }
        return ERR_DOWNLOAD;
    }

    public boolean stop(String vodId) {
        return false;
    }

    public boolean delete(String vodId) {
        return false;
    }

    /**
     * This stub never adds an entry to downloads, so the copy returned is always empty, whereas
     * the SDK's downloader lists the downloads it has saved.
     */
    public List<VodDownLoadEntity> getDownloadList() {
        return new ArrayList<>(downloads);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public interface OnDownloadListener {
        default void onDLPrepare(String vodId) {}
        default void onDLStart(String vodId) {}
        default void onDLPosition(String vodId, int percent) {}
        default void onDLStop(String vodId) {}
        default void onDLFinish(String vodId, String path) {}
        default void onDLError(String vodId, int errorCode) {}
        default void onRecordInfo(String vodId, long startTime, long storage, long duration) {}
    }
}
