package com.evdanix.textdown.subscribers;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.textdown.download.DownLoadListener.DownloadProgressListener;
import com.evdanix.textdown.download.courseware.RxDownManager;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.listener.HttpDownOnNextListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Follows one courseware download: keeps the task's read and total lengths as bytes arrive (a
 * resumed download counts from the length read before), tells the task's listener on the main
 * thread, and hands the finished or failed task back to the download manager.
 */
public class ProgressDownSubscriber implements Observer<Object>, DownloadProgressListener {

    private final TextDownTaskInfo info;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Disposable downloaddisposeable;

    public ProgressDownSubscriber(TextDownTaskInfo info) {
        this.info = info;
    }

    public Disposable getDownloaddisposeable() {
        return downloaddisposeable;
    }

    @SuppressWarnings("unchecked")
    private HttpDownOnNextListener<Object> listener() {
        return info.getListener();
    }

    @Override
    public void onSubscribe(Disposable d) {
        downloaddisposeable = d;
        if (listener() != null) {
            listener().onStart();
        }
    }

    @Override
    public void onNext(Object o) {
        if (listener() != null) {
            listener().onNext(o);
        }
        RxDownManager.getInstance().onTaskFinish(info);
    }

    @Override
    public void onError(Throwable e) {
        RxDownManager.getInstance().onError(info);
    }

    @Override
    public void onComplete() {
        if (listener() != null) {
            listener().onComplete();
        }
    }

    @Override
    public void update(long read, long count, boolean done) {
        // A resumed request covers only the rest of the file: the total is the earlier length plus
        // this body's, and the bytes read add to what was read before.
        if (info.getCountLength() > count) {
            read = info.getCountLength() - count + read;
        } else {
            info.setCountLength(count);
        }
        info.setReadLength(read);
        final long readLength = read;
        final long countLength = info.getCountLength();
        if (listener() != null) {
            mainHandler.post(() -> {
                if (listener() != null) {
                    listener().updateProgress(readLength, countLength);
                }
            });
        }
    }
}
