/*
 * Follows one DownTaskEntity through a download, acting as both its Rx subscriber and its
 * byte-progress listener. Each callback rewrites fields on the task and saves it through
 * DuiaDownData.updateTask, and the disposable from onSubscribe lets the owner cancel the transfer.
 */
package download.task;

import android.annotation.SuppressLint;

import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.download.DownLoadListener.DownloadProgressListener;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class DownloadObserver<T> implements Observer<T>, DownloadProgressListener {
    private DownTaskEntity task;
    private Disposable disposable;
    public DownloadObserver(DownTaskEntity task) {
        this.task=task;
    }
    public Disposable getDisposable() {
        return disposable;
    }

    /**
     * The emitted value is ignored, because the file is already written before emission.
     */
    @Override
    public void onNext(T t) {

    }

    @Override
    public void onComplete() {
        task.setStatus(400);
        DuiaDownData.updateTask(task);

    }

    @Override
    public void onError(Throwable e) {
        // Clearing the URL makes the next addDown fetch it again before retrying, and the status
        // is set to 500.
        task.setColumn2("");
        task.setStatus(500);
        DuiaDownData.updateTask(task);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        this.disposable = d;
    }

    @SuppressLint("CheckResult")
    @Override
    public void update(long read, long count, boolean done) {

        // A ranged resume reports count as the remaining bytes, so a stored end larger than count
        // marks a resume: with end 1000, count 600 and read 100, the start becomes 1000 - 600 +
        // 100 = 500. Otherwise count is taken as the total and stored as end.
        if (task.getEnd() > count) {
            read=task.getEnd() - count + read;
        } else {
            task.setEnd(count);
        }
        task.setStart(read);
        DuiaDownData.updateTask(task);

    }
}
