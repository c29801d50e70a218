/*
 * Runs one shared download queue. A singleton holds the queue, a map of live tasks keyed by save
 * path, and a database helper that stores each item. Most public calls set an item's integer
 * state, save it, post an ActionEventeinfo with an event type on the default EventBus, and often
 * call schedule. The states are 0 queued, 1 running, 2 paused and 4 failed. schedule restarts the
 * first running queue item or starts the first queued one. startDownload then sends a ranged
 * Retrofit request and streams the body into the file on an IO worker.
 */
package download3;

import android.util.Log;

import app.util2.FileUtils;

import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.videotransfer.entity.ActionEventeinfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.download2.DownloadManager;

import net.zendezo.DownloadApi;

import app.http.ProgressInterceptor;

import app.network.retry.RetryException;
import app.network.retry.RetryWithDelay;

import app.zenrolor.NetworkWatchHelper;

import app.download4.DownloadDbHelper;
import download4.DownloadTask;
import app.download4.UrlUtils;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import functions.Mapper;

import workers.WorkerSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * One shared instance comes from the private constructor and getInstance. The order of waitingList
 * decides which item schedule starts next.
 */
@NBSInstrumented
public class DownloadEvents {

    private DownloadDbHelper dao;
    /**
     * Unfinished items read from the database at construction and replaced by load. load copies
     * them into waitingList only when the result is non-empty.
     */
    List<DownloadInfoBean> currentList;
    /**
     * The queue in insertion order. nextWaiting and pauseFirstDownloading scan it from the front,
     * so the first matching item wins.
     */
    private List<DownloadInfoBean> waitingList = new ArrayList<>();
    /**
     * Static, but recreated by the constructor. It holds at most one task per save path, so
     * starting a path again replaces its entry.
     */
    private static HashMap<String, DownloadTask> tasks;
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile DownloadEvents instance;
    private NetworkWatchHelper helper;


    private DownloadEvents() {
        tasks = new HashMap<>();
        dao = DownloadDbHelper.getInstance();
        //从数据库查询数据
        currentList = dao.getUnfinishedInfos();
        // Fields start null, so this check always passes and each construction creates and starts
        // one watcher.
        if (helper == null) {
            helper = new NetworkWatchHelper();
            helper.startWatching();
        }
    }

    public static DownloadEvents getInstance() {
        // Checked once without the lock for speed, then again under the lock so two threads cannot
        // both construct.
        if (instance == null) {
            synchronized (DownloadEvents.class) {
                if (instance == null) {
                    instance = new DownloadEvents();
                }
            }

        }
        return instance;
    }

    /**
     * 暂停所有进行中的
     */
    public void pauseAll(List<DownloadInfoBean> downloadInfos) {
        List<com.evdanix.videotransfer.entity.DownloadInfoBean> downloadInfoBeans=new ArrayList<>();
        for (DownloadInfoBean downloadInfo : downloadInfos) {
            //只有进行中的任务才能停止
            if (downloadInfo.getStateInte() == 1) {
                DownloadTask task = tasks.get(downloadInfo.getFileSavePath());
                if (task != null) {
                    task.getDisposable().dispose();//中断请求
                    tasks.remove(downloadInfo.getFileSavePath());
                }
            }

            // Every item is set to 2 and saved, running or not. No schedule call follows, so
            // nothing else starts.
            downloadInfo.setStateInte(2);
            dao.updateDownloadInfo(downloadInfo);
            downloadInfoBeans.add(DownloadManager.getInstance().convertDownloadInfo(downloadInfo));
        }
        ActionEventeinfo finishEvent = new ActionEventeinfo();
        finishEvent.setInfos(downloadInfoBeans);
        // Event types used here: 0 removal, 1 wait, 2 pause, 3 delete, 4 reset and 5 pause-all.
        finishEvent.setEventtype(5);
        EventBus.getDefault().post(finishEvent);
    }

    /**
     * 重置全部状态
     */
    public void resetAll(List<DownloadInfoBean> downloadInfos) {
        List<com.evdanix.videotransfer.entity.DownloadInfoBean> downloadInfoBeans=new ArrayList<>();
        for (DownloadInfoBean downloadInfo : downloadInfos) {
            downloadInfo.setStateInte(0);
            dao.updateDownloadInfo(downloadInfo);
            downloadInfoBeans.add(DownloadManager.getInstance().convertDownloadInfo(downloadInfo));
        }
        // Runs after the items are saved as 0. If some queue item is still in state 1, that item
        // is restarted; otherwise the first state-0 item starts, which may be one just reset.
        schedule();

        ActionEventeinfo finishEvent = new ActionEventeinfo();
        finishEvent.setInfos(downloadInfoBeans);
        finishEvent.setEventtype(4);

        EventBus.getDefault().post(finishEvent);
    }

    /**
     * Returns the first queue item in state 0, or null. startDownload returns at once on null.
     */
    public DownloadInfoBean nextWaiting() {
        for (DownloadInfoBean item : waitingList) {
            if (item.getStateInte() == 0) {
                return item;
            }
        }
        return null;
    }

    /*中断正在下载的任务并重新开始它 */

    public boolean pauseFirstDownloading() {
        // The first state-1 item's task is disposed and startDownload opens a new request that
        // resumes from its read length. Returning true tells schedule not to start another item.
        for (DownloadInfoBean item : waitingList) {
            if (item.getStateInte() == 1) {
                DownloadTask rxDownTask = tasks.get(item.getFileSavePath());
                if (rxDownTask != null) {
                    rxDownTask.getDisposable().dispose();
                }
                startDownload(item);
                return true;
            }
        }
        return false;
    }


    /**
     * Disposal and onReset happen only when a task exists. With both lengths at 0 the new request
     * asks for bytes=0-, so the file is written again from the start. Always returns true.
     */
    public boolean resetDownload(DownloadInfoBean downloadInfo) {
        DownloadTask rxDownTask = tasks.get(downloadInfo.getFileSavePath());
        if (rxDownTask != null) {
            rxDownTask.getDisposable().dispose();
            downloadInfo.getListener().onReset();
        }
        tasks.remove(downloadInfo.getFileSavePath());
        downloadInfo.setReadLength(0);
        downloadInfo.setCountLength(0);
        startDownload(downloadInfo);
        return true;
    }

    /*删除*/
    public void delete(List<DownloadInfoBean> itemlist) {
        // A null or empty list skips the loop but still posts event 3.
        if (itemlist != null && itemlist.size() > 0) {
            for (DownloadInfoBean item : itemlist) {
                waitingList.remove(item);
                if (item.getStateInte() == 1) {
                    DownloadTask task = tasks.get(item.getFileSavePath());
                    if (task != null) {
                        task.getDisposable().dispose();//中断请求
                    }
                }

                // The file and the record are deleted for every item, whatever its state.
                FileUtils.deleteFile(item.getFileSavePath());
                dao.deleteDownloadInfo(item);
            }
        }
        // schedule runs only while something is still queued.
        if (waitingList.size() > 0) {
            schedule();
        }
        ActionEventeinfo finishEvent = new ActionEventeinfo();
        finishEvent.setInfos(DownloadManager.getInstance().convertDownloadInfoList(itemlist));
        finishEvent.setEventtype(3);
        EventBus.getDefault().post(finishEvent);
    }

    /* 等待*/
    public void wait(DownloadInfoBean downloadInfo) {
        boolean isHasDowning = false;
        // Each running queue item sets the item to 0 and posts event 1 once, so two running items
        // post twice. The item is not added to waitingList, so a later schedule reaches it only if
        // it is already queued.
        for (DownloadInfoBean item : waitingList) {
            if (item.getStateInte() == 1) {
                isHasDowning = true;
                downloadInfo.setStateInte(0);
                dao.updateDownloadInfo(downloadInfo);

                ActionEventeinfo finishEvent = new ActionEventeinfo();
                finishEvent.setInfos(DownloadManager.getInstance().convertDownloadInfoList(dao.getUnfinishedInfos()));
                finishEvent.setEventtype(1);
                EventBus.getDefault().post(finishEvent);
            }
        }
        // Nothing is running, so the item is saved as 0, announced, and started at once.
        if (!isHasDowning) {
            downloadInfo.setStateInte(0);
            dao.updateDownloadInfo(downloadInfo);

            ActionEventeinfo finishEvent = new ActionEventeinfo();
            finishEvent.setInfos(DownloadManager.getInstance().convertDownloadInfoList(dao.getUnfinishedInfos()));
            finishEvent.setEventtype(1);
            EventBus.getDefault().post(finishEvent);

            startDownload(downloadInfo);
        }
    }

    /* 错误*/
    public void onError(DownloadInfoBean downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        //失败了重置状态
        downloadInfo.setStateInte(4);
        if (downloadInfo.getListener() != null) {
            // The listener gets a bare Throwable with no message or cause.
            downloadInfo.getListener().onError(new Throwable());
        }

        if (tasks.containsKey(downloadInfo.getFileSavePath())) {
            tasks.get(downloadInfo.getFileSavePath()).getDisposable().dispose();
            tasks.remove(downloadInfo.getFileSavePath());
        }

        // Errors from saving or scheduling are logged under the tag RxDownManager instead of being
        // thrown to the caller.
        try {
            dao.updateDownloadInfo(downloadInfo);
            schedule();
        } catch (Exception e) {
            Log.e("RxDownManager", "error:" + e.toString());
        }
    }

    public void remove(DownloadInfoBean downloadInfo) {
        if (dao == null) {
            dao = DownloadDbHelper.getInstance();
        }

        // The item goes to saveCourse and markVideoDownloaded before its record is deleted.
        dao.saveCourse(downloadInfo);

        dao.markVideoDownloaded(downloadInfo);

        dao.deleteDownloadInfo(downloadInfo);

        waitingList.remove(downloadInfo);
        if (listener != null) {
            listener.onRemoved(downloadInfo);
        }
        // Runs after the single listener from setListener, in the order the listeners were added.
        for (DownloadFinishListener finishListener : finishListeners) {
            finishListener.onRemoved(downloadInfo);
        }
        // Drops every task entry, not just this item's, and disposes none of them.
        tasks.clear();
        // The event's current item is a new bean of the other DownloadInfoBean type. It carries
        // only the listener, the selected flag and the switch-node flag.
        com.evdanix.videotransfer.entity.DownloadInfoBean downloadingInfoBean = new com.evdanix.videotransfer.entity.DownloadInfoBean();
        downloadingInfoBean.setListener(downloadInfo.getListener());
        downloadingInfoBean.setSelected(downloadInfo.getSelected());
        downloadingInfoBean.setIsSwitchNode(downloadInfo.getIsSwitchNode());

        ActionEventeinfo finishEvent = new ActionEventeinfo();
        finishEvent.setInfos(DownloadManager.getInstance().convertDownloadInfoList(dao.getUnfinishedInfos()));
        finishEvent.setCurrentfinishInfo(downloadingInfoBean);
        finishEvent.setEventtype(0);
        EventBus.getDefault().post(finishEvent);

        // schedule starts the next item only after the removal event has been posted.
        schedule();
    }

    public void pause(DownloadInfoBean downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        //修改状态
        downloadInfo.setStateInte(2);
        if (downloadInfo.getListener() != null) {
            downloadInfo.getListener().onPause();
        }

        if (tasks.containsKey(downloadInfo.getFileSavePath())) {
            tasks.get(downloadInfo.getFileSavePath()).getDisposable().dispose();//中断请求
            tasks.remove(downloadInfo.getFileSavePath());
        }

        dao.updateDownloadInfo(downloadInfo);

        schedule();

        ActionEventeinfo finishEvent = new ActionEventeinfo();
        finishEvent.setInfos(DownloadManager.getInstance().convertDownloadInfoList(dao.getUnfinishedInfos()));
        finishEvent.setEventtype(2);
        EventBus.getDefault().post(finishEvent);
    }

    /**
     * If any queue item is in state 1, schedule restarts that item. The new item starts only when
     * none is running and it is the first in state 0.
     */
    public void add(DownloadInfoBean info) {
        waitingList.add(info);
        schedule();
    }

    public void setListener(DownloadFinishListener listener) {
        this.listener = listener;
    }

    /**
     * A single slot: setListener replaces it. addFinishListener appends to the separate list
     * instead.
     */
    DownloadFinishListener listener;

    /**
     * With one running queue item, every call restarts it. Only when no queue item is running does
     * the next queued item start.
     */
    public void schedule() {
        //如果有正在下载的任务，重新开始它；否则开始下一个等待中的任务
        if (pauseFirstDownloading()) return;
        startDownload(nextWaiting());
    }

    public void startDownload(DownloadInfoBean downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        //开始下载将信息加入到观察者 List集合

        DownloadTask task = new DownloadTask<>(downloadInfo);
        // Replaces any earlier task for the same save path.
        tasks.put(downloadInfo.getFileSavePath(), task);
        //进行okHttpClient的设置
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS);
        // The interceptor gets the task, so the response body it wraps can report to that task.
        builder.addInterceptor(new ProgressInterceptor(task));
        Retrofit retrofit = new Retrofit.Builder()
                .client(NBSOkHttp3Instrumentation.builderInit(builder))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(UrlUtils.shortenUrl(downloadInfo.getDownloadUrl()))
                .build();

        DownloadApi service = retrofit.create(DownloadApi.class);
        // State 1 is set in memory before the request, but it is not saved to the database here.
        downloadInfo.setStateInte(1);
        // The Range header comes from the read length. For example, read length 1048576 gives
        // "bytes=1048576-", so only the rest is fetched and saveToFile writes it from that offset.
        service.download("bytes=" + downloadInfo.getReadLength() + "-", downloadInfo.getDownloadUrl())
                .subscribeOn(WorkerSchedulers.io())
                .unsubscribeOn(WorkerSchedulers.io())
                .retryWhen(new RetryWithDelay())
                .map(new Mapper<ResponseBody, Object>() {
                    @Override
                    public Object apply(@NonNull ResponseBody responseBody) throws Exception {
                        saveToFile(responseBody, new File(downloadInfo.getFileSavePath()), downloadInfo);
                        return downloadInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task);
    }

    /*加载本地数据并且重置状态*/
    public void load(int type) {
        //清空正在下载队列中的所有数据
        if (tasks.size() != 0) {
            // Every live request is disposed before the map is cleared, so no old task keeps
            // writing.
            Iterator iterator = tasks.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                DownloadTask rxDownTask = tasks.get(key);
                rxDownTask.getDisposable().dispose();
            }
            tasks.clear();
        }
        currentList = dao.getUnfinishedInfosByType(type);
        // A null or empty result leaves waitingList as it was. resetAll then sets every queue item
        // to 0 and schedules.
        if (currentList != null && currentList.size() > 0) {
            waitingList.clear();
            waitingList.addAll(currentList);
        }
        //本地初始加载的 数据全部设置成没有下载的状态
        resetAll(waitingList);
    }


    /**
     * Writes the body from the item's read length. "rwd" mode makes each content write reach
     * storage before returning.
     */
    public void saveToFile(ResponseBody body, File file, DownloadInfoBean downloadInfo) {
        long allLength;
        // With count length 0 the total is the body length alone. Otherwise, read length 400 and a
        // 600-byte body give 1000, and bytes 400 to 999 are mapped.
        if (0 == downloadInfo.getCountLength()) {
            allLength= body.contentLength();
        } else {
            allLength= downloadInfo.getReadLength()+body.contentLength();
        }
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len;
        RandomAccessFile savedFile = null;
        FileChannel channelOut = null;
        try {
            //检查父目录是否存在
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            is = body.byteStream();
            //映射到内存的大小是size - input里已经写的大小
            savedFile = new RandomAccessFile(file, "rwd");
            channelOut = savedFile.getChannel();
            MappedByteBuffer mappedBuffer = null;
            // contentLength is -1 when the size is unknown. The file is then sought to the read
            // length and written directly.
            if (body.contentLength() >= 0) {
                // Mapping READ_WRITE past the end of the file grows it to the mapped size.
                mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE,
                        downloadInfo.getReadLength(), allLength-downloadInfo.getReadLength());
            } else {
                savedFile.seek(downloadInfo.getReadLength());
            }
            while ((len = is.read(buf)) != -1) {
                if (mappedBuffer != null) {
                    mappedBuffer.put(buf, 0, len);
                } else {
                    savedFile.write(buf, 0, len);
                }
            }
        } catch (IOException e) {
            // Rethrown as the unchecked RetryException, so apply fails and the stream ends with an
            // error that reaches the task.
            throw new RetryException(e.getMessage());
        } finally {
            // Closes in order: stream, channel, then file. A close failure is also rethrown as
            // RetryException.
            try {
                if (is != null) {
                    is.close();
                }

                if (channelOut != null) {
                    channelOut.close();
                }

                if (savedFile != null) {
                    savedFile.close();
                }

            } catch (IOException e) {
                throw new RetryException(e.getMessage());
            }
        }
    }

    /* The calls of app.download4.DownloadManager and app.download2.DownloadServiceImpl. */

    /** Queues a new download (saved by the caller) and starts it when nothing else runs. */
    public void recordDownload(DownloadInfoBean info) {
        add(info);
    }

    /** Adds a listener told of each finished download (besides the one setListener keeps). */
    public void addFinishListener(DownloadFinishListener listener) {
        finishListeners.add(listener);
    }

    /**
     * Initialized during construction even though it is declared below its first use.
     */
    private final List<DownloadFinishListener> finishListeners = new ArrayList<>();

    /** Deletes the unfinished download of the video. */
    public void deleteDownload(int videoId) {
        // Compares the id as a decimal string: 42 matches "42" but not "042".
        List<DownloadInfoBean> hit = new ArrayList<>();
        for (DownloadInfoBean item : dao.getUnfinishedInfos()) {
            if (String.valueOf(videoId).equals(item.getVideoId())) {
                hit.add(item);
            }
        }
        // An empty match still posts event 3, through delete.
        delete(hit);
    }

    public void deleteInfoList(List<DownloadInfoBean> infos) {
        delete(infos);
    }

    public void saveProgress(DownloadInfoBean info) {
        // Saves the item only. The queue, state and tasks are unchanged.
        dao.updateDownloadInfo(info);
    }

    public void saveInfoList(List<DownloadInfoBean> infos) {
        for (DownloadInfoBean info : infos) {
            // Each item is saved but not queued or started.
            dao.saveDownloadInfo(info);
        }
    }

    public void stopDownload(DownloadInfoBean info) {
        List<DownloadInfoBean> one = new ArrayList<>();
        one.add(info);
        // Goes through pauseAll, so event 5 is posted and no other item is started.
        pauseAll(one);
    }

    /** Starts the given unfinished downloads again (they join the queue if they are not in it). */
    public void updateInfoList(List<DownloadInfoBean> infos) {
        if (infos == null) {
            return;
        }
        for (DownloadInfoBean info : infos) {
            // contains uses equals, so an item equal to a queued one is not added twice.
            if (!waitingList.contains(info)) {
                waitingList.add(info);
            }
        }
        // Sets every given item to 0, saves it, posts event 4 and schedules.
        resetAll(infos);
    }

    /** Drops what was fetched of the download (its line changed): the request stops, the lengths go back to 0. */
    public void deleteDownloadRecord(DownloadInfoBean info) {
        // Removes and returns the task in one step. The null checks cover paths with no task or no
        // disposable yet.
        DownloadTask task = tasks.remove(info.getFileSavePath());
        if (task != null && task.getDisposable() != null) {
            task.getDisposable().dispose();
        }
        info.setReadLength(0);
        info.setCountLength(0);
        // Saved with zero lengths, but not restarted, and its state is left as it was.
        dao.updateDownloadInfo(info);
    }

    /** Forgets the download: out of the queue and the database. */
    public void clearInfo(DownloadInfoBean info) {
        // Only the queue and the database change. Any task stays in tasks, and no event is posted.
        waitingList.remove(info);
        dao.deleteDownloadInfo(info);
    }

    /**
     * Called from remove with the removed item, once for each registered listener.
     */
    public interface DownloadFinishListener {
        void onRemoved(DownloadInfoBean downloadInfoBean);
    }

}
