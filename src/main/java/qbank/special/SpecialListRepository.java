/*
 * Fetches the special list from the question-bank service using the given request map. The request
 * runs on the IO scheduler, and the result or error is delivered to the caller's observer on the
 * Android main thread. The observer receives the Disposable through onSubscribe.
 */
package qbank.special;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbank.bean.special.SpecialListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import qbank.net.QbankRetrofit;

public final class SpecialListRepository{
    public final void fetchSpecialList(@NotNull HashMap<String, Object> jsonMap, @NotNull Observer<BaseModle<ArrayList<SpecialListEntity>>> observer) {
        QbankRetrofit.INSTANCE.getQbankService()
            .fetchSpecials(jsonMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }
}
