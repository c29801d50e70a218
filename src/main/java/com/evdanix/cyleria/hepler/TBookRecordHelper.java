package com.evdanix.cyleria.hepler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.TBookRecordEntity;
import com.evdanix.cyleria.entity.TBookUploadEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;

import java.util.Collections;

/**
 * Reading records of the class textbooks: kept on the device per class, book and student (the page
 * reached and the furthest page), and sent to the class server.
 */
public class TBookRecordHelper {

    private static final String PREFS = "cyleria_tbook_records";
    private static TBookRecordHelper instance;

    public static synchronized TBookRecordHelper getInstance() {
        if (instance == null) {
            instance = new TBookRecordHelper();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(int classId, int bookId, int studentId) {
        return classId + "_" + bookId + "_" + studentId;
    }

    /** The record kept for the book, or null when it was never read here. */
    public TBookRecordEntity getRecordById(int classId, int bookId, int studentId) {
        String json = prefs().getString(key(classId, bookId, studentId), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, TBookRecordEntity.class);
    }

    /** Keeps the record on the device and sends it to the class server. */
    public void uploadRecord(int userId, TBookUploadEntity entity) {
        if (entity == null) {
            return;
        }
        TBookRecordEntity record = new TBookRecordEntity();
        record.setProgress(entity.getProgress());
        record.setMaxProgress(entity.getMaxProgress());
        prefs().edit().putString(key(entity.getClassId(), entity.getBookId(), entity.getStudentId()),
                new Gson().toJson(record)).apply();
        ServiceGenerator.getService(TormeVelApi.class)
                .uploadClassTBookRecord(userId, new Gson().toJson(Collections.singletonList(entity)))
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                    }
                });
    }
}
