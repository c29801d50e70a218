/*
 * Declares the listening data operations: fetching sentences, submitting study records and reading
 * today's study count, with results delivered through SuccessListener callbacks.
 */
package listening.data;

import android.content.Context;

import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;

import app.http.SuccessListener;
import io.reactivex.Observable;

import java.util.ArrayList;

public interface ListeningDataSource {

    Observable<BaseModle<ArrayList<ListeningSencenceInfo>>> fetchListeningSentences(long paperId, long articleId, SuccessListener<ArrayList<ListeningSencenceInfo>> successListener);

    void dispose();

    int getTodayStudyNum(Context context);

    Observable<BaseModleNoinfo> submitStudyRecord(long paperId, long articleId, long position, long amt, long amtOfSec, long syncId, SuccessListener successListener);

    /**
     * Shorter form of submitStudyRecord that takes only the position, without amt, amtOfSec or
     * syncId.
     */
    Observable<BaseModleNoinfo> submitStudyRecordWithCallback(long paperId, long articleId, long position, SuccessListener successListener);


}
