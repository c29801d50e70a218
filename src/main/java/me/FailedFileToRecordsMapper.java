/*
 * Turns each file found in the sync-failure cache folder into the record list stored under that
 * file's name. ModuleListObserver runs every cached entry through this mapper and then
 * FailedRecordFilter before uploading.
 */
package me;

import com.evdanix.cet.entity.synchronization.GuaiShouRecordSyn;

import app.cache.ConfigStore;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;

class FailedFileToRecordsMapper implements Function<File, ArrayList<GuaiShouRecordSyn>> {
    final ModuleListObserver parent;

    FailedFileToRecordsMapper(ModuleListObserver parent){
        this.parent = parent;
    }

    @Override
    public ArrayList<GuaiShouRecordSyn> apply(@NonNull File todayDailyDataFile) throws Exception {
        // RxJava 2 rejects a null result from map, so if the cache gives null for a name, the
        // stream ends with an error instead of reaching the filter.
        return (ArrayList) ConfigStore.getFolder(parent.context, "syncFailAcacheFolder").get(todayDailyDataFile.getName());
    }
}
