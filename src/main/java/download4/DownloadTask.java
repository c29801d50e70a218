package download4;

import com.evdanix.video.bean.DownloadInfoBean;

import app.download4.DownloadDbHelper;
import app.http.ProgressInterceptor;
import download3.DownloadEvents;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * One running video download (download3.DownloadEvents): it receives the byte counts of the
 * response as it is read (bytes already on disk are added), keeps them in the task's info and
 * saves them now and then, and on the end of the request tells the engine that the video is
 * done (remove) or failed (onError).
 */
public class DownloadTask<T> implements Observer<T>, ProgressInterceptor.ProgressListener {
    private static final long SAVE_STEP = 512 * 1024;

    private final DownloadInfoBean downloadInfo;
    private final long startLength;
    private long lastSaved;
    private Disposable disposable;

    public DownloadTask(DownloadInfoBean downloadInfo) {
        this.downloadInfo = downloadInfo;
        this.startLength = downloadInfo.getReadLength();
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public DownloadInfoBean getDownloadInfo() {
        return downloadInfo;
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        long read = startLength + bytesRead;
        if (downloadInfo.getCountLength() <= 0 && contentLength > 0) {
            downloadInfo.setCountLength(startLength + contentLength);
        }
        downloadInfo.setReadLength(read);
        long total = downloadInfo.getCountLength();
        if (total > 0) {
            downloadInfo.setProgress((int) (read * 100 / total));
        }
        if (done || read - lastSaved >= SAVE_STEP) {
            lastSaved = read;
            DownloadDbHelper.getInstance().updateDownloadInfo(downloadInfo);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        DownloadEvents.getInstance().onError(downloadInfo);
    }

    @Override
    public void onComplete() {
        downloadInfo.setStateInte(5);
        downloadInfo.setProgress(100);
        DownloadEvents.getInstance().remove(downloadInfo);
    }
}
