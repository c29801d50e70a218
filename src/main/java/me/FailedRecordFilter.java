/*
 * Decides whether a cached list of failed records should be uploaded again. The whole list is
 * judged by its first record's learn date and user id.
 */
package me;

import com.evdanix.cet.entity.synchronization.GuaiShouRecordSyn;

import app.helper.SharedPrefsHelper;
import app.rx.KeyBuilder;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;

import com.evdanix.cet.util.DateUtils;

class FailedRecordFilter implements Predicate<ArrayList<GuaiShouRecordSyn>> {
    final ModuleListObserver parent;
    FailedRecordFilter(ModuleListObserver parent){
        this.parent = parent;
    }
    @Override
    public boolean test(@NonNull ArrayList<GuaiShouRecordSyn> failedData) throws Exception {
        boolean need;
        if (failedData == null
                || failedData.size() == 0) {//无失败数据
                need = false;
        }else{
            String today = DateUtils.formatCompactDate(new Date());
            GuaiShouRecordSyn recordSyn = failedData.get(0);
            String recordDate = DateUtils.formatCompactDate(new Date(recordSyn.getLearnDate()));
            // Today's list is dropped here, because loadShangHaiRecords reads today's cache entry
            // itself.
            if (recordDate.equals(today)) {//当天数据
                need = false;
            }else if(SharedPrefsHelper.getBoolean(parent.context, KeyBuilder.buildKey(recordDate), false)){//已标记的日期只同步已关联用户的数据
                need = recordSyn.getUserId() > 0;
            }else{
                need = true;
            }
        }
        return need;
    }
}
