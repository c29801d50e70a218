/*
 * Removes cached downloads chosen by the user and then reloads the cache list for the view.
 * deleteCacheItems sorts the items by cache type, collecting downloaded-class records for type 1
 * and cached videos for type 2. It hands the whole list to the repository and deletes the videos
 * in one batch call, then deletes the class files one by one on an IO thread. When that stream
 * completes, refreshCacheList runs on the main thread and passes the repository's current list to
 * the CacheDownCallback.
 */
package app.offline;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.videotransfer.VideoDownTransferHelper;
import com.evdanix.video.bean.DownLoadVideo;

import io.reactivex.Observable;

import app.helper.StringUtils2;
import app.offline2.CacheDownCallback;
import app.offline3.CacheDownRepository;
import app.offline3.TextDownCacheManager;

import java.util.ArrayList;
import java.util.List;

public class CacheDownPresenter {

    private CacheDownRepository model;
    private CacheDownCallback view;

    public CacheDownPresenter(CacheDownCallback viewOut) {
        view = viewOut;
        model = new TextDownCacheManager();//调用具体实现类
    }

    /**
     * The Disposable returned by subscribe is not kept, and this annotation silences that warning;
     * the deletion stream runs to completion on its own.
     */
    @SuppressLint("CheckResult")
    public void deleteCacheItems(List<CacheDownBean> items) {
        List<ClassDownedBean> deletedClasses1 = new ArrayList<>();
        List<DownLoadVideo> deletedClasses2 = new ArrayList<>();
        for (CacheDownBean item : items) {
            if(item==null){
                continue;
            }
            // Type 1 needs a non-empty item id to look up its downloaded classes; with an empty id
            // the item matches no branch and nothing of it is deleted.
            if (item.getCacheType() == 1 && !TextUtils.isEmpty(item.getItemID())) {
                List<ClassDownedBean> deletedClasses = model.listDownedClasses(item.getItemID());
                deletedClasses1.addAll(deletedClasses);
            } else if (item.getCacheType() == 2) {
                List<DownLoadVideo> videos = VideoDownTransferHelper.getInstance().getCacheVideo(item.getCourseId(), -1);
                if (StringUtils2.isNotEmpty(videos)) {
                    deletedClasses2.addAll(videos);
                }
            } else if (item.getCacheType() == 3) {
            }
        }
        // The full input list, null entries included, goes to the repository before any file is
        // removed.
        model.saveCacheDowns(items);
        if (!deletedClasses2.isEmpty()) {
            VideoDownTransferHelper.getInstance().delDownloadedVideo(deletedClasses2);
        }
        // observeOn moves both the per-record delete and the completion action onto an IO thread,
        // so the refresh is posted to the main Looper to reach the view on the UI thread. With no
        // class records the stream completes at once and the refresh still happens.
        Observable.fromIterable(deletedClasses1).observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnComplete(new io.reactivex.functions.Action() {

                    @Override
                    public void run() throws Exception {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                refreshCacheList();
                            }
                        });
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<ClassDownedBean>() {
                    @Override
                    public void accept(ClassDownedBean cd) throws Exception {
                        DuiaDownManager.getInstance().delete(cd.getFileName());
                    }
                });
    }

    public void refreshCacheList() {
        // Reads the repository's current list on every call and passes it to the view unchanged.
        List<CacheDownBean> items = model.getCacheDowns();
        view.onCacheDownLoaded(items);
    }

    public void removeTextTask(TextDownTaskInfo taskInfo, List<CacheDownBean> text) {
        // The repository merges the text task into the given list, and the view receives the
        // merged result rather than the input.
        List<CacheDownBean> list = model.mergeCacheDowns(taskInfo, text);
        view.onCacheDownLoaded(list);

    }
}
