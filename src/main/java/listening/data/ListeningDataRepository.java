/*
 * Fetches listening sentences and submits study positions through the English Retrofit service.
 * Each request runs on the io scheduler and delivers its result on the main thread through a
 * SuccessListener. Every subscription joins one CompositeDisposable, so dispose() cancels whatever
 * is still pending. A per-day study counter lives in shared preferences under a key that contains
 * today's date. saveTodayStudyNum increments that counter and flags user data for sync.
 * submitStudyRecordWithCallback wraps submitStudyRecord and reports the position as a duration
 * once the submission succeeds.
 */
package listening.data;

import android.content.Context;

import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;

import me.UserXingWeiManager;
import app.http.RetrofitClients;
import app.http.SuccessListener;
import app.report3.ReportHelper;
import app.util.SpUtils;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.evdanix.cet.util.DateUtils;

public class ListeningDataRepository implements ListeningDataSource {
    /**
     * Shared by both requests; after dispose() has run, RxJava disposes any further added
     * subscription at once.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * 今日学习数的 key
     */
    private String buildTodayShareKey() {
        // Putting the date in the key makes the counter start from the default again each new day,
        // because yesterday's key is simply no longer read.
        String dateFormat = DateUtils.formatCompactDate(new Date());
        return new StringBuffer("todayStudyNumShareKey")
                .append("_")
                .append(dateFormat)
                .toString();
    }


    @Override
    public Observable<BaseModle<ArrayList<ListeningSencenceInfo>>> fetchListeningSentences(long paperId, long articleId, SuccessListener<ArrayList<ListeningSencenceInfo>> successListener) {
        // The returned Observable is this raw one, without the io/main-thread scheduling applied
        // below.
        Observable<BaseModle<ArrayList<ListeningSencenceInfo>>> getListeningDatas = RetrofitClients.englishService().getListenSentences(paperId, articleId);
        getListeningDatas.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<ArrayList<ListeningSencenceInfo>>>(true) {
                    @Override
                    public void onFailure(@Nullable BaseModle<ArrayList<ListeningSencenceInfo>> baseModle, @NotNull Throwable e) {
                        // The failure body and the Throwable are dropped; the listener only learns
                        // that the request failed.
                        successListener.onError(null);
                    }

                    @Override
                    public void onSuccess(BaseModle<ArrayList<ListeningSencenceInfo>> baseModle) {
                        // Only the resInfo payload reaches the listener, not the response wrapper.
                        successListener.onSuccsess(baseModle.getResInfo());
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Registering here lets dispose() cancel the request before it completes.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return getListeningDatas;
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }


    @Override
    public int getTodayStudyNum(Context context) {
        // Returns 0 when today's key has no entry yet.
        return SpUtils.getInt(context, "listeningStudyNumShareFileName"
                , buildTodayShareKey(), 0);

    }


    @Override
    public Observable<BaseModleNoinfo> submitStudyRecord(
            long paperId
            , long articleId
            , long position
            , long amt
            , long amtOfSec
            , long syncId
            , SuccessListener successListener) {
        RetrofitClients.englishService().submitListenSentence(
                paperId
                , articleId
                , position
                , amt
                , amtOfSec
                , syncId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseModleNoinfo>(true) {
            @Override
            public void onFailure(@Nullable BaseModleNoinfo baseModleNoinfo, @NotNull Throwable e) {
                successListener.onError(null);
            }

            @Override
            public void onSuccess(BaseModleNoinfo baseModleNoinfo) {
                // The response carries no payload, so success is signalled with null.
                successListener.onSuccsess(null);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {

            }
        });

        // Callers get the outcome only through the listener; the return value is null.
        return null;
    }


    /**
     * Read-modify-write increment: a stored 3 becomes 4 under today's key. The sync mark follows
     * the write.
     */
    public void saveTodayStudyNum(Context context) {
        SpUtils.putInt(context, "listeningStudyNumShareFileName",
                buildTodayShareKey(), getTodayStudyNum(context) + 1);
        UserXingWeiManager.getInstance().markSyncNeeded(context);
    }

    @Override
    public Observable<BaseModleNoinfo> submitStudyRecordWithCallback(long paperId, long articleId, final long position,
                                                                     final SuccessListener successListener) {
        // Amount, seconds and sync id are all submitted as 0; only the position varies.
        submitStudyRecord(paperId, articleId, position, 0, 0, 0, new SuccessListener() {
            @Override
            public void onError(Object o) {
                // The caller's listener is optional; a null listener just skips notification.
                if (successListener != null) {
                    successListener.onError(o);
                }
            }

            @Override
            public void onSuccsess(Object o) {
                if (successListener != null) {
                    successListener.onSuccsess(o);
                }

                // Runs only on success and after the caller's listener, so a failed submission
                // never reports a duration.
                ReportHelper.reporter.reportDuration(position);

            }
        });

        return null;
    }
}
