package com.evdanix.qbankbase.ui.qbanklist.model;

import com.evdanix.qbankbase.bean.EmptyVo;
import com.evdanix.qbankbase.bean.ErrorListNewVo;
import com.evdanix.qbankbase.retrofit.ApiCallback2;

import java.util.HashMap;
import java.util.List;

import qbank.net.QbankRetrofit;

/** Requests of the wrong-title list: a page of wrong titles, removing one, uploading records. */
public class ErrorListApi {

    /** page: the page asked for (sent as "d" unless the caller put one in) */
    public void requestList(HashMap<String, Object> params, ApiCallback2<ErrorListNewVo> callback, int page) {
        if (!params.containsKey("d")) {
            params.put("d", page);
        }
        ListCalls.call(QbankRetrofit.INSTANCE.getOldQbankService().fetchWrongTitles(params), callback);
    }

    public void removeTitle(HashMap<String, Object> params, ApiCallback2<EmptyVo> callback) {
        ListCalls.call(QbankRetrofit.INSTANCE.getOldQbankService().removeWrongTitle(params), callback);
    }

    public void uploadRecords(List<HashMap<String, Object>> records, ApiCallback2<EmptyVo> callback) {
        ListCalls.call(QbankRetrofit.INSTANCE.getOldQbankService().uploadWrongRecords(records), callback);
    }
}
