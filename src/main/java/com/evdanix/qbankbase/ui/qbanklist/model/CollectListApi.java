package com.evdanix.qbankbase.ui.qbanklist.model;

import com.evdanix.qbankbase.bean.CollectListNewVo;
import com.evdanix.qbankbase.retrofit.ApiCallback2;

import java.util.HashMap;
import java.util.List;

import qbank.net.QbankRetrofit;

/** Requests of the favourites list: a page of collected titles, removing one, uploading records. */
public class CollectListApi {

    /** page: the page asked for (sent as "d" unless the caller put one in) */
    public void requestList(HashMap<String, Object> params, ApiCallback2<CollectListNewVo> callback, int page) {
        if (!params.containsKey("d")) {
            params.put("d", page);
        }
        ListCalls.call(QbankRetrofit.INSTANCE.getOldQbankService().fetchCollectTitles(params), callback);
    }

    public void removeTitle(HashMap<String, Object> params, ApiCallback2<Object> callback) {
        ListCalls.call(QbankRetrofit.INSTANCE.getOldQbankService().removeCollectTitle(params), callback);
    }

    public void uploadRecords(List<HashMap<String, Object>> records, ApiCallback2<Object> callback) {
        ListCalls.call(QbankRetrofit.INSTANCE.getOldQbankService().uploadRecords(records), callback);
    }
}
