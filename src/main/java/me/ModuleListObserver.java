/*
 * Receives the one record list that UserXingWeiManager.loadShangHaiRecords builds for a sync round
 * and decides where it goes. When no user is signed in, the list is cached under today's key and
 * the round ends as an error. When a user is signed in, every entry in the sync-failure cache
 * folder is read, filtered and handed to SyncFailedRecordObserver, which uploads those older days
 * and then this round's list. This class resets the manager's syncing flag on the signed-out and
 * error paths; the upload callbacks reset it otherwise.
 */
package me;

import android.content.Context;

import app.cache.ConfigStore;

import com.evdanix.cet.entity.synchronization.GuaiShouRecordSyn;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import app.http.SuccessListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

class ModuleListObserver implements Observer<ArrayList<GuaiShouRecordSyn>> {
    final UserXingWeiManager manager;
    final SuccessListener listener;
    final Context context;

    ModuleListObserver(UserXingWeiManager manager,
                        SuccessListener listener,
                        Context context){
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onNext(ArrayList<GuaiShouRecordSyn> records) {
        Log.e("UserXingWeiManager", "getModuleShangHaiListObservable onNext ");
        // 未登录时只保存到本地
        if (LoginUserInfoHelper.getInstance().getUserId() <= 0) {
            manager.syncing = false;
            manager.clearSyncNeeded(context);
            manager.saveFailedRecords(context, records);
            if(listener != null){
                listener.onError(null);
            }
            return;
        }
        Log.e("UserXingWeiManager", "getModuleShangHaiListObservable 检查之前又没有未同步成功的数据 ");
        File[] failedFiles = ConfigStore.getFolder(context, "syncFailAcacheFolder").getDirectory().listFiles();
        // Cache reads run on the io scheduler and the observer runs on the main thread. The
        // current list is held by SyncFailedRecordObserver until the older days are done.
        Observable.fromArray(failedFiles)
                        .map(new FailedFileToRecordsMapper(this))
                        .filter(new FailedRecordFilter(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SyncFailedRecordObserver(this, records));

    }

    @Override
    public void onComplete() {
        Log.e("UserXingWeiManager", "getModuleShangHaiListObservable onComplete ");
    }

    /**
     * Any failing source of the zipped load, including either network call, ends up here. The
     * round ends without saving anything.
     */
    @Override
    public void onError(Throwable e) {
        Log.e("UserXingWeiManager", "getModuleShangHaiListObservable onError = "+ android.util.Log.getStackTraceString(e));
        manager.syncing = false;
        if(listener != null){
            listener.onError(null);
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        Log.e("UserXingWeiManager", "getModuleShangHaiListObservable onSubscribe ");
    }
}
