/*
 * Uploads each cached older-day list that passes the filter, then uploads the current round's
 * records once the stream ends or fails. The older-day uploads get no listener and saveIfFail
 * false. Only the final upload of the current list reports to the caller's listener and can end
 * the round.
 */
package me;

import com.evdanix.cet.entity.synchronization.GuaiShouRecordSyn;
import com.tencent.mars.xlog.Log;

import app.rx.ExceptionObserver;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

class SyncFailedRecordObserver extends ExceptionObserver<ArrayList<GuaiShouRecordSyn>> {
    final ModuleListObserver parent;
    final ArrayList records;
    SyncFailedRecordObserver(ModuleListObserver parent, ArrayList records){
        this.parent = parent;
        this.records = records;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    /**
     * An error while reading or filtering the cache still sends the current records, so a bad
     * cache entry does not hold back today's sync.
     */
    @Override
    public void onFailure(Throwable e) {
        parent.manager.uploadRecords(parent.context, records, true, parent.listener);
        Log.e("UserXingWeiManager", "syncFailedRecordGuaiShouRecordSynObservable onErrorBase " + e.getMessage());
    }

    @Override
    public void onSuccess(ArrayList<GuaiShouRecordSyn> filedDatas) {
        parent.manager.uploadRecords(parent.context, filedDatas, false, null);
        Log.e("UserXingWeiManager", "syncFailedRecordGuaiShouRecordSynObservable onNextBase ");
    }

    @Override
    public void onComplete() {
        parent.manager.uploadRecords(parent.context, records, true, parent.listener);
        Log.e("UserXingWeiManager", "syncFailedRecordGuaiShouRecordSynObservable onComplete ");
    }
}
