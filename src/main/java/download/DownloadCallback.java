/*
 * Saves a download's response body to a file and passes download events to subclass hooks.
 * Building an instance subscribes it, through the DownloadManager singleton, to ProgressInfo
 * events, which arrive on the main thread as onProgress calls. That subscription is filed under
 * this instance's identity key. After a successful write the subscription is removed; I/O failures
 * go to onError instead.
 */
package download;

import com.tencent.mars.xlog.Log;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class DownloadCallback<T> {
    private String directory;
    private String fileName;

    public DownloadCallback(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
        subscribeProgress();
    }

    /**
     * Copies the stream to directory/fileName in 2048-byte chunks, creating missing parent
     * directories first. An existing file is overwritten because FileOutputStream opens without
     * append.
     */
    public void saveResponseToFile(ResponseBody responseBody) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = responseBody.byteStream();
            File dir = new File(directory);
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // Progress is dropped only after the whole body has been written and flushed.
            unsubscribeProgress();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            onError(e);
        } catch (IOException e) {
            e.printStackTrace();
            // A read or write failure would leave a partial file, so it is removed before the
            // error is reported.
            new File(directory, fileName).delete();
            onError(e);
        } finally {
            // Close failures are only logged, so they never reach onError.
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                Log.e("saveFile",e.getMessage());
            }
        }
    }

    public abstract void onStart();

    public abstract void onError(Throwable e);

    public abstract void onFinished();

    public abstract void onProgress(long currentLength, long totalLength);

    public abstract void onData(T data);


    /**
     * Called from the constructor, so a subclass override runs before the subclass's own fields
     * are initialised.
     */
    public void subscribeProgress() {
        Disposable disposable = DownloadManager.getInstance().subscribe(ProgressInfo.class, new Consumer<ProgressInfo>() {
            @Override
            public void accept(@NonNull ProgressInfo progressInfo) throws Exception {
                onProgress(progressInfo.getCurrent(), progressInfo.getTotal());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                Log.e("NewlecturePager", "progress: " + throwable.toString());
            }
        });
        // Subscriptions are keyed per callback instance.
        DownloadManager.getInstance().addSubscription(this, disposable);
    }

    public void unsubscribeProgress() {
        DownloadManager.getInstance().removeSubscription(this);
    }
}
