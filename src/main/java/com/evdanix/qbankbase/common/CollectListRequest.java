package com.evdanix.qbankbase.common;

import com.evdanix.qbankbase.bean.CollectListNewVo;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.QbankRetrofit;

/**
 * The first page of the user's favourites of a sku and subject (type 0: every type), for as long as
 * its owner lives; the page (or null) goes to the observer.
 */
public class CollectListRequest {

    public void request(LifecycleProvider<?> owner, int sku, int subject, int type, Observer<CollectListNewVo> observer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", sku);
        params.put("b", subject);
        params.put("c", type);
        params.put("d", 1);
        params.put("e", 10);
        QbankRetrofit.INSTANCE.getOldQbankService().fetchCollectTitles(params)
                .map(model -> model.getState() == 0 && model.getResInfo() != null ? model.getResInfo() : new CollectListNewVo())
                .compose(owner.<CollectListNewVo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
